/*
 * Keeps ProductLinkDialog in step with its link field. Every text change copies the field's text
 * into the dialog's url. After each edit, the confirm button is re-enabled, or greyed out and made
 * unclickable when the field and the clipboard are both empty.
 */
package app.bask.editor;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.privinia.client.android.editor.R;

import app.album.video.utils.ClipboardHelper;

public class UrlTextWatcher implements TextWatcher {

    /**
     * The owner.
     */
    public final ProductLinkDialog owner;

    /**
     * Instantiates a new Url text watcher.
     *
     * @param owner the owner
     */
    public UrlTextWatcher(ProductLinkDialog owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the whole field rather than the changed range, so url always equals the current
        // text.
        owner.url = owner.input.getText().toString();
    }

    @Override
    public void afterTextChanged(Editable s) {
        String clip = ClipboardHelper.getInstance().getClipboardText(owner.getHostContext());
        // The button stays usable if either source has text, matching onClick, which falls back to
        // the clipboard. For example, a cleared field with a link still on the clipboard keeps it
        // enabled.
        if (s.toString().isEmpty() && TextUtils.isEmpty(clip)) {
            owner.confirmCard.setClickable(false);
            owner.confirmText.setBackgroundResource(R.drawable.shape_bask_no_goods_btn_bg_gray);
        } else {
            owner.confirmCard.setClickable(true);
            owner.confirmText.setBackgroundResource(R.drawable.shape_bask_no_goods_btn_bg);
        }
    }
}
