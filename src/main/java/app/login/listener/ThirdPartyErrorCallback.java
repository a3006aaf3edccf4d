package app.login.listener;

import android.view.View;

import com.privinia.saas.login.zlogin.ThirdPartyLoginActivity;

import j.b.d.c_2;

public class ThirdPartyErrorCallback implements c_2 {
	public final ThirdPartyLoginActivity activity;

	public ThirdPartyErrorCallback(ThirdPartyLoginActivity activity) {
		this.activity = activity;
	}

	/**
	 * Any failure hides the loading view and closes the activity.
	 */
	@Override
	public void accept(Object throwable) throws Exception {
		ThirdPartyLoginActivity.getLoadingLayout(activity).setVisibility(View.GONE);
		activity.finish();
	}
}
