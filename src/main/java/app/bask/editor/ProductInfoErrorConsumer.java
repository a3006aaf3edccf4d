/*
 * Handles a failed product lookup started from ProductLinkDialog. It shows the network-error
 * toast, clears the dialog's loading flag and hides its loading view. It also makes the dialog
 * cancelable again, so the user can tap to retry.
 */
package app.bask.editor;

import com.privinia.client.android.editor.R;

import app.util.ToastUtils;

import io.reactivex.functions.Consumer;

public class ProductInfoErrorConsumer implements Consumer<Object> {

    /**
     * The owner.
     */
    public final ProductLinkDialog owner;

    public ProductInfoErrorConsumer(ProductLinkDialog owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Object throwable) throws Exception {
        ToastUtils.showWarningToast(owner.getHostContext(), owner.getString(R.string.toast_network_error));
        owner.loading = false;
        owner.resetLoadingState();
    }
}
