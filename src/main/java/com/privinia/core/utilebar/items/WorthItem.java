package com.privinia.core.utilebar.items;

import android.content.Context;
import android.util.AttributeSet;

import com.privinia.core.utilebar.bean.ItemBean;
import com.privinia.core.utilebar.widget.SelteLixItemView;

import app.cache.UserRepository;
import app.filter.Filters;
import product.presenter.base.BaseRepository;
import product.presenter.base.ViewState;

/**
 * The worth item of the util bar: shows the worth ratio and the user's vote (1 worth, 0 not worth,
 * -1 none) as its checked state.
 */
public class WorthItem extends SelteLixItemView {

    public enum WorthType {
        WORTH, UNWORTH, CANCEL_WORTH, CANCEL_UNWORTH
    }

    /**
     * -1 none, 1 worth, 0 not worth.
     */
    public int worthStatus = -1;

    public WorthItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWorthStatus(int worthStatus) {
        this.worthStatus = worthStatus;
        // Checked for either vote, so a not-worth vote also shows as checked; only -1 shows
        // unchecked.
        setChecked(worthStatus != -1);
    }

    public int getWorthStatus() {
        return worthStatus;
    }

    /** A tap only opens the worth/not-worth choice (the bar's click listener); it toggles nothing. */
    @Override
    public void onClick(android.view.View v) {
    }

    /**
     * The user's vote on an item: kept in the util-bar cache and sent through the view state
     * (UserRepository).
     */
    public static class WorthModel extends BaseRepository {

        /**
         * The super constructor takes the view state first, then the filters.
         */
        public WorthModel(Filters repo, ViewState state) {
            super(state, repo);
        }

        /**
         * worth and unWorth cast the state to UserRepository, so a bound state must be one.
         */
        public void bind(ViewState state) {
            this.state = state;
        }

        public int getWorthStatus(String id) {
            return repo.createSelteLixCache().getWorthStatus(id);
        }

        /** Votes worth; a second worth vote cancels it. */
        public WorthType worth(String id, String channel) {
            // Cancelling only clears the cached vote; nothing is sent through the view state.
            if (getWorthStatus(id) == 1) {
                repo.createSelteLixCache().setWorthStatus(id, -1);
                return WorthType.CANCEL_WORTH;
            }
            // The cache is written before the request, so the counts show the vote at once. A
            // not-worth vote (0) is overwritten, not cancelled first.
            repo.createSelteLixCache().setWorthStatus(id, 1);
            ((UserRepository) state).rateWorth(id, channel);
            return WorthType.WORTH;
        }

        /** Votes not worth; a second not-worth vote cancels it. */
        public WorthType unWorth(String id, String channel) {
            if (getWorthStatus(id) == 0) {
                repo.createSelteLixCache().setWorthStatus(id, -1);
                return WorthType.CANCEL_UNWORTH;
            }
            repo.createSelteLixCache().setWorthStatus(id, 0);
            ((UserRepository) state).rateUnworth(id, channel);
            return WorthType.UNWORTH;
        }

        /** The count the page loaded plus the user's own vote kept here (as the favourite count does). */
        public int getWorthCount(String id, ItemBean item) {
            return count(item, getWorthStatus(id) == 1);
        }

        public int getUnWorthCount(String id, ItemBean item) {
            return count(item, getWorthStatus(id) == 0);
        }

        /**
         * A null item, a non-numeric count (Integer.parseInt also throws NumberFormatException on
         * null) or a negative one counts as 0. For example "12" with a vote here gives 13, "-3"
         * gives 0, "abc" gives 0.
         */
        public static int count(ItemBean item, boolean votedHere) {
            int count = 0;
            if (item != null) {
                try {
                    count = Math.max(Integer.parseInt(item.count), 0);
                } catch (NumberFormatException e) {
                    count = 0;
                }
            }
            return votedHere ? count + 1 : count;
        }

        /** The share of worth votes in percent, e.g. 3 and 1 give "75%"; "" without votes. */
        public String getWorthRatio(int worth, int unWorth) {
            // Guards the division below; count never returns a negative value.
            if (worth + unWorth <= 0) {
                return "";
            }
            // Rounded to the nearest percent: 2 and 1 give 66.67, shown as "67%".
            return Math.round(worth * 100f / (worth + unWorth)) + "%";
        }
    }
}
