/*
 * Reload tap on a HybridActivity's failure page: the error view is hidden, a progress spinner is
 * shown and the web view is reloaded, then the click is logged for analytics.
 */
package app.base.core.hybrid;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.privinia.core.zzhybrid.HybridActivity;

/**
 * The failure page's reload button: hides the failure page and loads the page again.
 */
public class ReloadClickListener implements View.OnClickListener {
    public final HybridActivity activity;

    public ReloadClickListener(HybridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Made unclickable first, so taps during the reload start no further reloads.
        HybridActivity.getReloadButton(activity).setClickable(false);
        HybridActivity.getErrorView(activity).setVisibility(View.GONE);
        HybridActivity.getCircleProgressBar(activity).show();
        HybridActivity.getWebView(activity).reload();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
