/*
 * Shows the thumb-up item and handles its taps. A tap flips the checked state and reports the new
 * state to the item listener, except that when a cache source is set, a signed-out user tapping an
 * already checked item only sees a toast. ThumbUpPresenter reads the liked flag for an xhash from
 * the SelteLix cache.
 */
package com.privinia.core.utilebar.items;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.core.utilebar.R;
import com.privinia.core.utilebar.widget.SelteLixItemView;

import app.filter.Filters;
import product.presenter.base.BaseRepository;
import product.presenter.base.RepoHolder;
import product.presenter.base.ViewState;
import app.util.ToastUtils;
import app.account.UserAccount;

public class ThumbUpItem extends SelteLixItemView {

    @SuppressLint("UseCompatLoadingForColorStateLists")
    public ThumbUpItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (iconResId == -1)
            iconView.setImageResource(R.drawable.seltelix_selector_zan);
        if (TextUtils.isEmpty(titleText))
            titleView.setText(context.getString(R.string.thumb_up));
        titleView.setTextColor(getResources().getColorStateList(R.color.seltelix_selector_tv_color));
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The login check runs only when cacheSource is non-null; with no cache source every tap
        // toggles, whether the user is signed in or not.
        Filters cache = cacheSource;
        if (cache != null) {
            cache.createSelteLixCache();
            // Without login an already checked item cannot be liked again
            if (!UserAccount.isLoggedIn() && isChecked()) {
                ToastUtils.showToast(v.getContext(), "您已经赞过了");
                // Tracking is called on both the early return and the normal path, so every click
                // is recorded whether or not it toggles.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
        }
        toggle();
        if (onItemClickListener != null) {
            // Receives checked after toggle, which is the new state.
            onItemClickListener.onItemClick(this, checked);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public static class ThumbUpModel extends BaseRepository {

        public ThumbUpModel(ViewState state, Filters repo) {
            super(state, repo);
        }

    }

    public static class ThumbUpPresenter extends RepoHolder<ThumbUpModel> {

        public ThumbUpPresenter(ViewState state, Filters repo) {
            super(new ThumbUpModel(state, repo));
        }

        public boolean isLiked(String xhash) {
            try {
                return repo.repo.createSelteLixCache().isLiked(xhash);
            } catch (Exception e) {
                // Cache failures read as not liked.
                e.printStackTrace();
                return false;
            }
        }
    }
}
