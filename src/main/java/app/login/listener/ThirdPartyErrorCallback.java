/*
 * Error handler for a third-party login request: hides the activity's loading layout and closes
 * the activity without reading the throwable.
 */
package app.login.listener;

import android.view.View;

import com.privinia.saas.login.zlogin.ThirdPartyLoginActivity;

import io.reactivex.functions.Consumer;

public class ThirdPartyErrorCallback implements Consumer {
	public final ThirdPartyLoginActivity activity;

	public ThirdPartyErrorCallback(ThirdPartyLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void accept(Object throwable) throws Exception {
		ThirdPartyLoginActivity.getLoadingLayout(activity).setVisibility(View.GONE);
		activity.finish();
	}
}
