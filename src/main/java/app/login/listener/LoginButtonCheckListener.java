/*
 * Mirrors a checkbox onto the login button's look: on each checked-state change the button
 * background swaps between the normal and the disabled red drawable, and the change is reported to
 * Sensors Data auto-tracking.
 */
package app.login.listener;

import android.widget.CompoundButton;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.saas.login.R;
import com.privinia.saas.login.zlogin.LoginActivity;

public class LoginButtonCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final LoginActivity activity;

    public LoginButtonCheckListener(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Only the background changes; whether the button is clickable is not touched here. Checked
     * picks the normal drawable, unchecked the disable one.
     */
    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean showPhone) {
        LoginActivity.getBinding(activity).loginButton.setBackgroundResource(showPhone ? R.drawable.bg_login_btn_red_real_normal : R.drawable.bg_login_btn_red_real_disable);
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }
}
