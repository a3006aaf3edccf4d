/*
 * Handles a click that rates the deal as worth it. A logged-out user whose worth status is not -1
 * gets the switcher flipped back and an "already rated" toast. Every other case delegates to the
 * bottom bar's onWorthClick.
 */
package app.detail.haojia;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.account.UserAccount;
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
        CacheProvider httpHolder = (CacheProvider) detailFragment.model;
        CacheProvider.Binder publisher = httpHolder.createRouter();
        // Status -1 is the only value that lets a logged-out user through to rating.
        if (!UserAccount.isLoggedIn() && detailFragment.bottomBarFragment.worthItem.getWorthStatus() != -1) {
            detailFragment.bottomBarFragment.switcher.showPrevious();
            ToastUtils.showToast(detailFragment.getContext(), "您已经点过值了");
        } else  {
            detailFragment.bottomBarFragment.onWorthClick(v);
        }
        // The click is reported to the analytics helper on both branches.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
