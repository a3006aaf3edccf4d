/*
 * Answers the third-party login prompt: cancelling logs out through LoginManager and closes the
 * activity, while confirming asks the activity to request the user's info.
 */
package app.login.listener;

import com.privinia.saas.login.zlogin.ThirdPartyLoginActivity;

import app.login.LoginManager;
import app.sdk.account.login.callback.LoginActionListener;

public class ThirdPartyActionListener implements LoginActionListener {
	public final ThirdPartyLoginActivity activity;

	public ThirdPartyActionListener(ThirdPartyLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		LoginManager.getInstance().logout();
		activity.finish();
	}

	@Override
	public void onConfirm() {
		ThirdPartyLoginActivity.requestUserInfo(activity);
	}
}
