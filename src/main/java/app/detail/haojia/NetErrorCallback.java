/*
 * When the web client reports a network error, posts a ShowViewRunnable to the activity's UI
 * thread so the skeleton can be faded there. Does nothing if the fragment has no activity.
 */
package app.detail.haojia;

import android.app.Activity;

import com.privinia.core.detail_js.DetailWebViewClient;

/**
 * 网络异常callback
 */
public class NetErrorCallback implements DetailWebViewClient.OnNetErrorCallBack {

    public final HaojiaDetailFragment detailFragment;

    public NetErrorCallback(HaojiaDetailFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public void onNetErrorCallBack() {
        Activity activity = detailFragment.getActivity();
        // getActivity is null when the fragment is detached, and the error is then dropped.
        if (activity != null) {
            activity.runOnUiThread(
                    new ShowViewRunnable(this));
        }
    }
}
