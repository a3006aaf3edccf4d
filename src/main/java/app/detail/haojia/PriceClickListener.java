package app.detail.haojia;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.base.util.UserAccount;
import app.cache.CacheProvider;
import app.util.ToastUtils;

public class PriceClickListener implements View.OnClickListener {

    public final HaojiaDetailFragment detailFragment;

    public PriceClickListener(HaojiaDetailFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        CacheProvider httpHolder = detailFragment.model;
        CacheProvider.UserHomeNavigator publisher = httpHolder.createRouter();
        // A logged-out user whose worth status is not -1 gets the flipper rolled back and a toast
        // instead of the buy action.
        if (!UserAccount.isLoggedIn() && detailFragment.getBuySheet().worthItem.getWorthStatus() != -1) {
            detailFragment.getBuySheet().flipper.showPrevious();
            ToastUtils.showToast(detailFragment.getContext(), "您已经点过值了");
        } else  {
            detailFragment.getBuySheet().onBuyClick(v);
        }
        // Tracking runs on every click, whichever branch was taken.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
