/*
 * Receives the social SDK's authorization result for the third-party login screen. Each outcome
 * first hides the loading layout; success passes the access token, open id and union id to the
 * activity's login step, while error and cancel close the activity.
 */
package app.login.listener;

import android.view.View;

import com.privinia.client.android.socialsdk.bean.SocialAuthResultBean;
import com.privinia.saas.login.zlogin.ThirdPartyLoginActivity;

import share.sheet.listener.AuthCallback;

/**
 * 第三方授权回调
 */
public class ThirdPartyLoginCallback implements AuthCallback {
	public final ThirdPartyLoginActivity activity;

	public ThirdPartyLoginCallback(ThirdPartyLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int type, SocialAuthResultBean authResult) {
		ThirdPartyLoginActivity.getLoadingLayout(activity).setVisibility(View.GONE);
		// The platform type argument is ignored in every branch.
		ThirdPartyLoginActivity.startThirdPartyLogin(activity, authResult.getAccessToken(), authResult.getOpenId(), authResult.getUnionId());
	}

	@Override
	public void onError(int type) {
		ThirdPartyLoginActivity.getLoadingLayout(activity).setVisibility(View.GONE);
		activity.finish();
	}

	@Override
	public void onCancel(int type) {
		ThirdPartyLoginActivity.getLoadingLayout(activity).setVisibility(View.GONE);
		activity.finish();
	}
}
