/*
 * Reacts to share results for the host fragment. Completion shows a success toast, cancel and
 * error do nothing, and every handler returns false.
 */
package app.detail.coupon;

import app.main.detail.coupon.HaojiaDetailFragment;
import app.util.ToastUtils;

public class ShareCallback implements share.sheet.listener.ShareCallback {

    public final HaojiaDetailFragment host;

    public ShareCallback(HaojiaDetailFragment host) {
        this.host = host;
    }

    @Override
    public boolean onComplete(String channel) {
        ToastUtils.showToast(host.getActivity(), "分享成功");
        return false;
    }

    @Override
    public boolean onCancel(String channel) {
        return false;
    }

    @Override
    public boolean onError(String channel) {
        return false;
    }

}
