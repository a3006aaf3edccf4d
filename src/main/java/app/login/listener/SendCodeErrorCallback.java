/*
 * Error handler for the bind screen's send-code request: hides the progress indicator and shows
 * the network-error toast string; the throwable itself is not read.
 */
package app.login.listener;

import com.privinia.saas.login.R;
import com.privinia.saas.login.zlogin.MobileBindActivity;

import app.util.ToastUtils;

import io.reactivex.functions.Consumer;

/**
 * 发送手机验证码错误
 */
public class SendCodeErrorCallback implements Consumer {
	public final MobileBindActivity activity;

	public SendCodeErrorCallback(MobileBindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void accept(Object throwable) throws Exception {
		MobileBindActivity.setProgressVisible(activity, false);
		ToastUtils.showToast(this.activity, this.activity.getString(R.string.toast_network_error));
	}
}
