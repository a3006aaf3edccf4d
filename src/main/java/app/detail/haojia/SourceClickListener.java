/*
 * Handles a click on the source or "not worth it" control in the deal detail. It uses the same
 * logged-out, already-rated guard as the price click. For articles whose source_from is "17", a
 * logged-in user triggers a redirect with no data and anyone else gets onUnWorthClick. Other
 * sources always get onUnWorthClick. The click is tracked in every case.
 */
package app.detail.haojia;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.account.UserAccount;
import app.cache.CacheProvider;
import app.util.ToastUtils;

import common.util.DensityUtil;

/**
 * 处理来源点击
 */
public class SourceClickListener implements View.OnClickListener {

    public final HaojiaDetailFragment detailFragment;

    public SourceClickListener(HaojiaDetailFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        CacheProvider httpHolder = (CacheProvider) detailFragment.model;
        CacheProvider.Binder publisher = httpHolder.createRouter();
        // Blocks logged-out users whose worth status is anything other than -1.
        if (!UserAccount.isLoggedIn() && detailFragment.bottomBarFragment.worthItem.getWorthStatus() != -1) {
            detailFragment.bottomBarFragment.switcher.showPrevious();
            ToastUtils.showToast(detailFragment.getContext(), "您已经点过值了");
        } else {
            // source_from is compared as text to "17". A missing field does not match and falls
            // through to onUnWorthClick.
            if ("17".equals(DensityUtil.getString(detailFragment.articleData, "source_from"))) {
                publisher = httpHolder.createRouter();
                if (UserAccount.isLoggedIn()) {
                    detailFragment.requestRedirect(null);
                } else {
                    // Reached only by a logged-out user whose worth status is -1, because the
                    // guard above stops every other logged-out user.
                    detailFragment.bottomBarFragment.onUnWorthClick(v);
                }
            } else {
                detailFragment.bottomBarFragment.onUnWorthClick(v);
            }
        }
        // Tracking runs after whichever branch was taken.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
