/*
 * Clickable text span on the login screen that forwards a tap to the hidden login button and draws
 * the link grey without an underline.
 */
package app.login.listener;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.saas.login.R;
import com.privinia.saas.login.zlogin.LoginActivity;

public class LoginLinkSpan extends ClickableSpan {
    public final LoginActivity activity;

    public LoginLinkSpan(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * performClick runs whatever click listener is set on hiddenLoginButton, so the link and that
     * button share one login path; the tap is then logged for analytics.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View widget) {
        LoginActivity.getBinding(activity).hiddenLoginButton.performClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
    }

    /**
     * Super is not called, so ClickableSpan's default link color and underline are replaced by
     * color999 and no underline.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ContextCompat.getColor(activity, R.color.color999));
        ds.setUnderlineText(false);
    }
}
