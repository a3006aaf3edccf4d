/*
 * Success handler for the phone-binding request: it casts the result to SaaSLoginBaseBean, hides
 * progress, then picks one of three outcomes from the bean's success flag and error code.
 */
package app.login.listener;

import android.app.Activity;

import com.privinia.saas.login.data.SaaSLoginBaseBean;
import com.privinia.saas.login.zlogin.MobileBindActivity;

import app.util.ToastUtils;

import io.reactivex.functions.Consumer;

/**
 * 绑定手机返回
 */
public class BindResultCallback implements Consumer {
	public final MobileBindActivity activity;

	public BindResultCallback(MobileBindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void accept(Object result) throws Exception {
		SaaSLoginBaseBean saaSLoginBaseBean = (SaaSLoginBaseBean) result;
		// 停止刷新
		MobileBindActivity.setProgressVisible(activity, false);
		// A null bean leaves the activity open with no toast; progress has already been hidden.
		if (saaSLoginBaseBean != null) {
			if (saaSLoginBaseBean.isSuccess()) {
				ToastUtils.showToast(activity, "\u7ed1\u5b9a\u6210\u529f");
				// RESULT_OK tells the caller the bind succeeded before the activity closes with
				// its transition.
				activity.setResult(Activity.RESULT_OK);
				MobileBindActivity.callFinishWithTransition(activity);
			} else if ("100".equals(saaSLoginBaseBean.getError_code())) {
				ToastUtils.showToast(activity, "\u7ed1\u5b9a\u5931\u8d25\uff0c\u8be5\u8d26\u53f7\u5df2\u7ed1\u5b9a\u8fc7");
				// Error code "100" finishes with result code 1 so the caller can tell it apart
				// from success; any other error keeps the screen open and shows the server's
				// message.
				activity.setResult(1);
				MobileBindActivity.callFinishWithTransition(activity);
			} else {
				ToastUtils.showToast(activity, saaSLoginBaseBean.getError_msg());
			}
		}
	}
}
