/*
 * Shows the bought item and keeps a per-xhash flag in the SelteLix cache that the presenter cycles
 * and the label reads. BoughtPresenter.toggle moves the flag to 1 from 0 or any other value
 * through BoughtModel.addCount, and from 1 to -1 after rateUnworth, so repeated taps alternate
 * between 1 and -1. buildLabel turns the server count text into the label, adding one while the
 * flag is 1.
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

public class BoughtItemView extends SelteLixItemView {

    public BoughtItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (iconResId == -1)
            iconView.setImageResource(R.drawable.icon_bought_72_line_333333);
        if (TextUtils.isEmpty(titleText))
            titleView.setText("买过");
    }

    public static class BoughtModel extends BaseRepository {

        public BoughtModel(ViewState state, Filters repo) {
            super(state, repo);
        }

        /**
         * Reports the count text to the view state first and then sets the flag to 1, which is the
         * value buildLabel checks before adding one.
         */
        public void addCount(String xhash, String proId, int count) {
            state.addItemHomeBoughtWant(xhash, proId, String.valueOf(count));
            repo.createSelteLixCache().setWantBought(xhash, 1);
        }

        public String buildLabel(String xhash, ItemBean countText) {
            try {
                int count = Integer.parseInt(countText.count);
                Filters.SelteLixCache cache = repo.createSelteLixCache();
                final int wantBought = cache.getWantBought(xhash);
                // When the flag is not 1 and the count is positive, the original text is returned
                // as given with no 9999 cap, e.g. "12345" gives "12345买过".
                if (wantBought == 1) {
                    // Negative counts are raised to 0 before adding one, e.g. "-3" gives "1买过",
                    // "12" gives "13买过", and "9999" becomes 10000, shown as "9999+买过".
                    count = Math.max(count, 0) + 1;
                    if (count == 0) throw new RuntimeException();
                    if (count > 9999)
                        return "9999+买过";
                    else
                        return count + "买过";
                } else if (count > 0)
                    return countText.count + "买过";
            } catch (Exception e) {
                // Unparsable or null count text ends here, e.g. "abc" gives the bare "买过".
                e.printStackTrace();
                return "买过";
            }
            return "买过";
        }
    }

    public static class BoughtPresenter extends RepoHolder<BoughtModel> {

        public BoughtPresenter(Filters cache, ViewState state) {
            super(new BoughtModel(state, cache));
        }

        public void toggle(String xhash, String proId) {
            Filters.SelteLixCache cache = repo.repo.createSelteLixCache();
            int wantBought = cache.getWantBought(xhash);
            switch (wantBought) {
                case 0:
                    repo.addCount(xhash, proId, 5);
                    break;
                case 1:
                    repo.state.rateUnworth(xhash, proId);
                    repo.repo.createSelteLixCache().setWantBought(xhash, -1);
                    break;
                default:
                    repo.addCount(xhash, proId, 2);
                    break;
            }
        }

        public String buildLabel(String xhash, ItemBean countText) {
            try {
                return repo.buildLabel(xhash, countText);
            } catch (Exception e) {
                e.printStackTrace();
                return "买过";
            }
        }
    }

}
