/*
 * Listener for the product link dialog. Picking a product returns it to the calling screen as the
 * "add_goods" extra with RESULT_OK and closes the activity.
 */
package app.album.video;

import android.app.Activity;
import android.content.Intent;

import com.privinia.client.android.editor.BaskAddGoodsActivity;
import com.privinia.client.android.editor.bean.BaskGoodsProductBean;

import app.bask.editor.ProductLinkDialog;

public class GoodsSelectCallback implements ProductLinkDialog.OnProductSelectedListener {
    public final BaskAddGoodsActivity activity;

    public GoodsSelectCallback(BaskAddGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGoodsSelected(BaskGoodsProductBean.RowsBean bean) {
        Intent intent = new Intent();
        intent.putExtra("add_goods", bean);
        activity.setResult(Activity.RESULT_OK, intent);
        // finish comes after setResult so the caller receives the chosen bean.
        activity.finish();
    }
}
