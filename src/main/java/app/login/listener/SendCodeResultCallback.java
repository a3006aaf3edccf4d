/*
 * Success handler for the bind screen's send-code request. It casts the result to
 * SaaSLoginBaseBean and branches: success starts a 60-second resend countdown, error code "100"
 * finishes the screen with RESULT_OK, other errors show the server's message, and a null bean
 * shows the network-error toast.
 */
package app.login.listener;

import android.app.Activity;

import com.privinia.saas.login.R;
import com.privinia.saas.login.data.SaaSLoginBaseBean;
import com.privinia.saas.login.zlogin.MobileBindActivity;

import app.util.ToastUtils;

import io.reactivex.functions.Consumer;

/**
 * 发送手机验证码返回
 */
public class SendCodeResultCallback implements Consumer {
	public final MobileBindActivity activity;

	public SendCodeResultCallback(MobileBindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void accept(Object result) throws Exception {
		SaaSLoginBaseBean mSendCodeBean = (SaaSLoginBaseBean) result;
		MobileBindActivity.setProgressVisible(activity, false);
		if (mSendCodeBean != null) {
			if (mSendCodeBean.isSuccess()) {
				// The countdown starts at 60; handler message 0 is removed before being sent again
				// so only one is queued at that point, then the activity schedules the rest.
				MobileBindActivity.setCountdown(activity, 60);
				MobileBindActivity.setProgressVisible(activity, false);
				ToastUtils.showToast(activity, "\u77ed\u4fe1\u5df2\u53d1\u9001");
				activity.handler.removeMessages(0);
				activity.handler.sendEmptyMessage(0);
				MobileBindActivity.callScheduleCountdown(activity);
			} else if ("100".equals(mSendCodeBean.getError_code())) {
				activity.setResult(Activity.RESULT_OK);
				MobileBindActivity.callFinishWithTransition(activity);
				ToastUtils.showToast(activity, "\u7ed1\u5b9a\u5931\u8d25\uff0c\u8be5\u8d26\u53f7\u5df2\u7ed1\u5b9a\u8fc7");
			} else {
				MobileBindActivity.setProgressVisible(activity, false);
				ToastUtils.showToast(activity, mSendCodeBean.getError_msg());
			}
		} else {
			MobileBindActivity.setProgressVisible(activity, false);
			ToastUtils.showToast(activity, activity.getString(R.string.toast_network_error));
		}
	}
}
