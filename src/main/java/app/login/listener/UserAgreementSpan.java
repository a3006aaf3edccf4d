/*
 * Clickable span that opens the user agreement in HybridActivity, taking the address from the
 * login config cache with a built-in fallback; it follows the same steps as PrivacyPolicySpan
 * under a different cache key.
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

public class UserAgreementSpan extends ClickableSpan {

    public final LoginActivity activity;

    public UserAgreementSpan(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * No super call, so the span keeps the surrounding text color and only loses the underline.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }

    /**
     * The cache is re-read on every click under key_user_agreement_url, and an absent entry yields
     * defaultUrl. The click is tracked after startActivity.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View widget) {
        String defaultUrl = "https://m.mall.example/xieyi/";
        MCacheImpl cache = new MCacheImpl("key_saas_login_config_follow_device_cache");
        String agreementUrl = cache.getString("key_user_agreement_url", defaultUrl);
        Intent intent = new Intent(activity, HybridActivity.class);
        intent.putExtra("url", agreementUrl);
        intent.putExtra("ua", (String)null);
        intent.putExtra("allowDisplayMenu", true);
        activity.startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
    }
}
