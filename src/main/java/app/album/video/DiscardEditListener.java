/*
 * Confirms leaving the media editor. showConfirm attaches this listener to a dialog, and only the
 * button whose text equals the literal below triggers the activity's back-press dispatch.
 */
package app.album.video;

import android.view.View;

import com.privinia.client.android.editor.BaskMediaEditActivity;
import com.privinia.core.zzalert.dialog.impl.ConfirmDialogView;

import app.dialog.util.DialogViewUtil;

public class DiscardEditListener implements ConfirmDialogView.OnButtonClickListener {
    public final BaskMediaEditActivity activity;

    public DiscardEditListener(BaskMediaEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDialogButtonClick(View view, String item, int position) {
        // Other buttons do nothing beyond returning true.
        if ("放弃".equals(item)) {
            BaskMediaEditActivity.dispatchBackPressed(activity);
        }
        return true;
    }

    public void showConfirm(View dialog, String content) {
        DialogViewUtil.showConfirm(this, dialog, content);
    }
}
