/*
 * Retrofit callback for a QR info lookup. A body with error code 0 passes its data to the redirect
 * handler with fresh router params, and every other outcome shows a toast.
 */
package app.bask.imagevideo;

import com.privinia.zzkit.base.R;
import com.privinia.zzkit.bean.QRGetInfoBean;
import com.privinia.zzkit.bean.RouterParams;
import com.privinia.zzkit.view.image_browser.ImageBrowserActivity;

import app.util.ToastUtils;
import app.cache.RedirectHandler;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QrInfoCallback implements Callback<QRGetInfoBean> {

    public final ImageBrowserActivity activity;

    public QrInfoCallback(ImageBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<QRGetInfoBean> call, Response<QRGetInfoBean> response) {
        if (response.body() != null) {
            // Error code 0 means success; any other code shows the server's own error message.
            if (response.body().getError_code() == 0) {
                RouterParams params = new RouterParams();
                RedirectHandler.withParams(params).redirect(response.body().getData(), activity);
            } else {
                ToastUtils.showToast(ImageBrowserActivity.getContext(activity), response.body().getError_msg());
            }
        } else {
            // A missing body, as Retrofit gives for a non-2xx response, gets a generic
            // lookup-failed message.
            ToastUtils.showToast(ImageBrowserActivity.getContext(activity), activity.getString(R.string.qr_getinfo_faild));
        }
    }

    @Override
    public void onFailure(Call<QRGetInfoBean> call, Throwable t) {
        // onFailure covers transport errors such as having no network, hence the network-error
        // message.
        ToastUtils.showToast(ImageBrowserActivity.getContext(activity), activity.getString(R.string.toast_network_error));
    }
}
