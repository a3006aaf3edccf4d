/*
 * Text watcher on the goods search field. After each edit it copies the field's whole current
 * text, read back from the field rather than from the Editable, into the activity's keyword.
 */
package app.album.video;

import android.text.Editable;

import com.privinia.client.android.editor.BaskAddGoodsActivity;

import app.filter.util.SimpleTextWatcher;

public class GoodsSearchTextWatcher extends SimpleTextWatcher {
    public final BaskAddGoodsActivity activity;

    public GoodsSearchTextWatcher(BaskAddGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        BaskAddGoodsActivity.setKeyword(activity, BaskAddGoodsActivity.getSearchEditText(activity).getText().toString());
    }
}
