/*
 * Clickable span that opens the privacy policy in HybridActivity, reading the address from the
 * key_saas_login_config_follow_device_cache store and falling back to a built-in default.
 */
package app.login.listener;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.core.zzcache.MCacheImpl;
import com.privinia.core.zzhybrid.HybridActivity;
import com.privinia.saas.login.zlogin.LoginActivity;

public class PrivacyPolicySpan extends ClickableSpan {

    public final LoginActivity activity;

    public PrivacyPolicySpan(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * A new MCacheImpl is built on each click and read with the policy key; if nothing is stored,
     * defaultUrl is used. The extras match UrlOpenSpan and UserAgreementSpan: ua as a null String
     * and allowDisplayMenu true.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View widget) {
        String defaultUrl = "http://www.mall.example/user/register/privacy/";
        MCacheImpl cache = new MCacheImpl("key_saas_login_config_follow_device_cache");
        String agreementUrl = cache.getString("key_information_protection_policy_url", defaultUrl);
        Intent intent = new Intent(activity, HybridActivity.class);
        intent.putExtra("url", agreementUrl);
        intent.putExtra("ua", (String)null);
        intent.putExtra("allowDisplayMenu", true);
        activity.startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
    }

    /**
     * Since super is not called, the paint keeps the surrounding text color and only the underline
     * is removed.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
