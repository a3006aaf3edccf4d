/*
 * Click listener for the price-history dialog's arrow view. It opens the more-info redirect target
 * through RedirectHandler with fresh RouterParams, then reports the click to Sensors Data.
 */
package pricehistory.ui;

import android.view.View;

import app.cache.RedirectHandler;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.zzkit.bean.PriceHistoryBean;
import com.privinia.zzkit.bean.RouterParams;

public class MoreInfoClickListener implements View.OnClickListener {
    public final PriceHistoryDialog fragment;
    public final PriceHistoryBean.MoreInfo moreInfo;

    public MoreInfoClickListener(PriceHistoryDialog moreInfoClickListener, PriceHistoryBean.MoreInfo moreInfo2) {
        fragment = moreInfoClickListener;
        moreInfo = moreInfo2;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The Activity is looked up at click time rather than stored, so it follows the dialog's
        // current host.
        RedirectHandler.withParams(new RouterParams()).redirect(moreInfo.getRedirect_data(), fragment.getActivity());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
