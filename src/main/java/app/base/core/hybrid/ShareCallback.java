/*
 * Share callback for HybridActivity's menu: only a completed share gives feedback, a success
 * toast, while cancel and error show nothing.
 */
package app.base.core.hybrid;

import com.privinia.core.zzhybrid.HybridActivity;


/**
 * HybridActivity's menu share: a finished share is told on screen.
 */
public class ShareCallback implements share.sheet.listener.ShareCallback {
    public final HybridActivity activity;

    public ShareCallback(HybridActivity activity) {
        this.activity = activity;
    }

    /**
     * The token is not used; the message is shown on the activity passed in.
     */
    @Override
    public boolean onComplete(String token) {
        share.sheet.ui.AlertHelper.showMessage(activity, com.privinia.zzkit.base.R.string.toast_share_success);
        return false;
    }

    @Override
    public boolean onCancel(String token) {
        return false;
    }

    @Override
    public boolean onError(String token) {
        return false;
    }
}
