/*
 * Handles the product lookup response for ProductLinkDialog. A successful response hides the
 * keyboard and delivers the goods data to the dialog's listener. It then overwrites the clipboard
 * and dismisses the dialog. A failed response stays open and shows the server's message, falling
 * back to the network-error toast. Both outcomes clear the loading flag and restore the loading
 * view and cancelability.
 */
package app.bask.editor;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.privinia.client.android.editor.R;
import com.privinia.client.android.editor.bean.BaskGoodsB2cBean;

import app.album.video.GoodsSelectCallback;
import app.filter.util.AppUtils;
import app.util.ToastUtils;

import io.reactivex.functions.Consumer;

public class ProductInfoSuccessConsumer implements Consumer<Object> {

    /**
     * The owner.
     */
    public final ProductLinkDialog owner;

    public ProductInfoSuccessConsumer(ProductLinkDialog owner) {
        this.owner = owner;
    }

    /**
     * Accept.
     *
     * @param response the response
     */
    @Override
    public void accept(Object response) throws Exception {
        // The response must be a BaskGoodsB2cBean; ProductLinkDialog requests that class, so the
        // cast matches.
        BaskGoodsB2cBean goodsBean = (BaskGoodsB2cBean) response;
        // A response can arrive without error and still report failure here; only isSuccess
        // decides which branch runs.
        if (goodsBean.isSuccess()) {
            if (owner.listener != null) {
                AppUtils.hideSoftInput(owner.getHostContext(), owner.input);
                ((GoodsSelectCallback) owner.listener).onGoodsSelected(goodsBean.getData());
                // Clipboard failures are caught and printed, so they never stop the dismissal
                // below. This includes requireActivity throwing when the fragment is detached.
                try {
                    ClipboardManager cm = (ClipboardManager) owner.requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData mClipData = ClipData.newPlainText("", "");
                    cm.setPrimaryClip(mClipData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // On success the dialog closes even when no listener is set; the data is then simply
            // dropped.
            owner.safeDismiss();
        } else {
            if (TextUtils.isEmpty(goodsBean.getError_msg())) {
                ToastUtils.showWarningToast(owner.getHostContext(), owner.getString(R.string.toast_network_error));
            } else {
                ToastUtils.showWarningToast(owner.getHostContext(), goodsBean.getError_msg());
            }
        }
        // Runs on both branches. Without it, the loading guard in onClick would reject every later
        // tap.
        owner.loading = false;
        owner.resetLoadingState();
    }
}
