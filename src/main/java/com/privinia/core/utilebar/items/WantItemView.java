/*
 * Shows the want item and keeps a per-xhash flag in the SelteLix cache, read and written through
 * getNotWantBought and setNotWantBought, which WantPresenter cycles and buildLabel reads. toggle
 * sets the flag to 1 from 0 or any other value via WantModel.addCount, and from 1 to -1 after
 * rateWorth, so repeated taps alternate between 1 and -1.
 */
package com.privinia.core.utilebar.items;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.privinia.core.utilebar.R;
import com.privinia.core.utilebar.bean.ItemBean;
import com.privinia.core.utilebar.widget.SelteLixItemView;

import app.filter.Filters;
import product.presenter.base.BaseRepository;
import product.presenter.base.RepoHolder;
import product.presenter.base.ViewState;

public class WantItemView extends SelteLixItemView {

    public WantItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (iconResId == -1)
            iconView.setImageResource(R.drawable.icon_tobuy_72_line_333333);
        if (TextUtils.isEmpty(titleText))
            titleView.setText("想买");
    }

    public static class WantModel extends BaseRepository {

        public WantModel(ViewState state, Filters repo) {
            super(state, repo);
        }

        /**
         * Reports the count text to the view state before setting the flag to 1, the value
         * isWanted checks for.
         */
        public void addCount(String xhash, String proId, int count) {
            state.addItemHomeBoughtWant(xhash, proId, String.valueOf(count));
            repo.createSelteLixCache().setNotWantBought(xhash, 1);
        }

        /**
         * Only the value 1 counts as wanted; 0, -1 and anything else read as not wanted.
         */
        public boolean isWanted(String xhash) {
            Filters.SelteLixCache cache = repo.createSelteLixCache();
            final int notWantBought = cache.getNotWantBought(xhash);
            return notWantBought == 1;
        }

        public String buildLabel(String xhash, ItemBean countText) {
            try {
                int count = Integer.parseInt(countText.count);
                if (isWanted(xhash)) {
                    // With the flag set, negatives become 0 before adding one, e.g. "41" gives
                    // "42想买" and "9999" gives "9999+想买". Without the flag, a positive count keeps
                    // its original text uncapped, and zero or a negative count gives the bare
                    // "想买".
                    count = Math.max(count, 0) + 1;
                    if (count == 0) throw new RuntimeException();
                    if (count > 9999)
                        return "9999+想买";
                    else
                        return count + "想买";
                } else if (count > 0)
                    return countText.count + "想买";
                else
                    return "想买";
            } catch (Exception e) {
                // Non-numeric, empty or null count text falls back to the bare label.
                e.printStackTrace();
                return "想买";
            }
        }

    }

    public static class WantPresenter extends RepoHolder<WantModel> {

        public WantPresenter(Filters cache, ViewState state) {
            super(new WantModel(state, cache));
        }

        public void toggle(String xhash, String proId) {
            Filters.SelteLixCache cache = repo.repo.createSelteLixCache();
            int notWantBought = cache.getNotWantBought(xhash);
            // Passes 6 on a first tap (flag 0), and 1 when the flag is -1 or any value other than
            // 0 and 1.
            switch (notWantBought) {
                case 0: {
                    repo.addCount(xhash, proId, 6);
                    break;
                }
                case 1: {
                    repo.state.rateWorth(xhash, proId);
                    repo.repo.createSelteLixCache().setNotWantBought(xhash, -1);
                    break;
                }
                default: {
                    repo.addCount(xhash, proId, 1);
                    break;
                }
            }
        }

        public String buildLabel(String xhash, ItemBean countText) {
            try {
                return repo.buildLabel(xhash, countText);
            } catch (Exception e) {
                e.printStackTrace();
                return "想买";
            }
        }

    }

}
