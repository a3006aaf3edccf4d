/*
 * Handles the result of a share started from the bridge. The success message is shown through
 * App.instance's application context, so no Activity is needed at that point. Cancel and error do
 * nothing, and the handler passed to the constructor is not stored.
 */
package g.l.j.s.jsbridge;

import com.privinia.zzkit.base.R;

import app.base.App;
import share.sheet.listener.ShareCallback;
import share.sheet.ui.AlertHelper;

/**
 * 分享回调监听器：处理分享操作结果。
 * 成功时仅显示Toast反馈，取消和错误不做处理。
 * 所有回调均返回false。
 */
public class ShareCallbackListener implements ShareCallback {

    public ShareCallbackListener(JsBridgeHandler handler) {
    }

    @Override
    public boolean onComplete(String token) {
        AlertHelper.showMessage(App.instance.getApplicationContext(), R.string.toast_share_success);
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
