/*
 * Clickable span bound to one address fixed at construction; a tap opens it in HybridActivity and
 * logs the tap, and the span is drawn without an underline.
 */
package app.login.listener;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.core.zzhybrid.HybridActivity;
import com.privinia.saas.login.zlogin.LoginActivity;

public class UrlOpenSpan extends ClickableSpan {

    public final LoginActivity activity;
    public final String url;

    public UrlOpenSpan(LoginActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    /**
     * Unlike PrivacyPolicySpan and UserAgreementSpan, nothing is looked up in the cache; the url
     * field is passed exactly as given, even null, with ua as a null String and allowDisplayMenu
     * true.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View widget) {
        Intent intent = new Intent(activity, HybridActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("ua", (String)null);
        intent.putExtra("allowDisplayMenu", true);
        activity.startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
