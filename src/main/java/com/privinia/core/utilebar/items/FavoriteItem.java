/*
 * Shows the favorite item and computes its displayed count: FavoritePresenter reads the favorite
 * flag for an xhash from the SelteLix cache and adds it to the server count.
 */
package com.privinia.core.utilebar.items;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.privinia.core.utilebar.R;
import com.privinia.core.utilebar.widget.SelteLixItemView;

import app.filter.Filters;
import product.presenter.base.BaseRepository;
import product.presenter.base.RepoHolder;
import product.presenter.base.ViewState;

public class FavoriteItem extends SelteLixItemView {

    @SuppressLint("UseCompatLoadingForColorStateLists")
    public FavoriteItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (iconResId == -1)
            iconView.setImageResource(R.drawable.seltelix_selector_fav);
        if (TextUtils.isEmpty(titleText))
            titleView.setText(context.getString(R.string.favorite));
        // Unlike the icon and title, the text color is always replaced with a color state list, so
        // the color follows the view state.
        titleView.setTextColor(getResources().getColorStateList(R.color.seltelix_selector_tv_color));
    }

    public static class FavoriteModel extends BaseRepository {

        public FavoriteModel(ViewState state, Filters repo) {
            super(state, repo);
        }

    }

    public static class FavoritePresenter extends RepoHolder<FavoriteModel> {

        public FavoritePresenter(Filters repo, ViewState state) {
            super(new FavoriteModel(state, repo));
        }

        public boolean isFavorited(String xhash) {
            try {
                return repo.repo.createSelteLixCache().isFlagged(xhash);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        public int getFavoriteCount(String xhash, String serverCount) {
            try {
                int count = Integer.parseInt(serverCount);
                // Negative counts are clamped to 0 before adding the flag, e.g. "7" favorited
                // gives 8 and "-2" favorited gives 1. Non-numeric or null text gives 0, and
                // Integer.MAX_VALUE plus one overflows and is clamped back to 0.
                count = Math.max(count, 0);
                count = isFavorited(xhash) ? count + 1 : count;
                return Math.max(count, 0);
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }
    }
}
