/*
 * Runs on the UI thread for NetErrorCallback and fades out the skeleton in its error mode. A
 * skeleton that is null or not visible is left alone.
 */
package app.detail.haojia;

import android.view.View;

// 网络异常时在主线程刷新骨架屏显示
public class ShowViewRunnable implements Runnable {

    public final NetErrorCallback hostHandler;

    public ShowViewRunnable(NetErrorCallback detailFragmentNetErrorCallback) {
        this.hostHandler = detailFragmentNetErrorCallback;
    }

    @Override
    public void run() {
        if (hostHandler.detailFragment.gujiaLayout != null && hostHandler.detailFragment.gujiaLayout.getVisibility() == View.VISIBLE) {
            hostHandler.detailFragment.fadeOutGujia(true);
        }
    }
}
