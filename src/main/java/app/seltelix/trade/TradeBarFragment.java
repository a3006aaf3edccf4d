/*
 * Shows the trade bar on a detail page: share, comment count, favorite, a trade button and worth
 * voting behind a ViewSwitcher. onAttach takes a TradeBarHost from the parent fragment or else the
 * activity and builds a WorthBarPresenter, onViewCreated wires the controls, and the presenter
 * draws counts and states through the setters here. Share, comment, trade and favorite changes
 * reach the detail page by casting the host's handler to WorthItemListener and using its
 * detailFragment, so the handler must be that type. Worth votes go through the presenter's
 * WorthModel and onWorthClicked, which shows a toast, notifies the handler and refetches.
 */
package app.seltelix.trade;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.google.gson.JsonObject;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.core.utilebar.R;
import com.privinia.core.utilebar.items.FavoriteItem;
import com.privinia.core.utilebar.items.WorthItem;
import com.privinia.core.utilebar.widget.SelteLixItemView;

import app.detail.haojia.DetailPresenter;
import app.detail.haojia.DetailPresenterImpl;
import app.detail.haojia.HaojiaDetailFragment;
import app.detail.haojia.WorthItemListener;
import product.presenter.base.BaseFragment;
import product.presenter.base.PresenterSource;

public class TradeBarFragment extends BaseFragment<WorthBarPresenter> implements TradeBarView {
    public SelteLixItemView shareButton;
    public SelteLixItemView commentButton;
    public TextView tradeButton;
    public WorthItem worthItem; // 值
    public View worthLayout;// 点值
    public View unWorthLayout;// 点不值
    public TextView worthCount;
    public TextView unWorthCount;
    public FavoriteItem favorite; // 收藏
    public ViewSwitcher switcher;
    public TradeBarMarker actions; // 这个是和外界联系的接口
    public TradeBarHost host;

    /**
     * Implemented by the parent fragment or activity to supply the repository, view state,
     * TradeBarState bean and handler.
     */
    public interface TradeBarHost extends PresenterSource<TradeBarState, TradeBarMarker> {
    }

    /**
     * 从父fragment或activity获取{@link TradeBarHost}
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getParentFragment() instanceof TradeBarHost) {
            this.host = (TradeBarHost) getParentFragment();
        } else if (context instanceof TradeBarHost) {
            this.host = (TradeBarHost) context;
        }
        // Without a host nothing is set, and onViewCreated returns before wiring any view.
        if (host != null) {
            this.actions = (TradeBarMarker) host.getHandler();
            this.presenter = new WorthBarPresenter(this, this.host);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.trade_util_bar_layout, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            this.presenter.fetchData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
        if (presenter == null || host == null || actions == null) {
            return;
        }
        shareButton = view.findViewById(R.id.share);
        if (shareButton != null) {
            shareButton.setOnClickListener(this);
        }
        commentButton = view.findViewById(R.id.comment);// 评论
        if (commentButton != null) {
            commentButton.setOnClickListener(this);
        }
        favorite = view.findViewById(R.id.fav); // 收藏
        if (favorite != null) {
            favorite.setRepository(host.getRepository());
            favorite.setOnCheckChangedListener((button, b) -> onFavoriteChanged(button));
        }
        tradeButton = view.findViewById(R.id.btnTrade);
        if (tradeButton != null) {
            tradeButton.setOnClickListener(this);
        }
        worthItem = view.findViewById(R.id.worth); // 有值无值
        if (worthItem != null) {
            // Tapping the worth item flips the switcher to the vote buttons; switcher is read at
            // click time, so it is enough that it is looked up below.
            worthItem.setOnClickListener(v -> {
                switcher.showNext();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        worthLayout = view.findViewById(R.id.llWorth); // 点值
        unWorthLayout = view.findViewById(R.id.llUnWorth); // 点不值
        worthCount = view.findViewById(R.id.tvWorth); // 点值数
        unWorthCount = view.findViewById(R.id.tvUnWorth); // 点不值数
        switcher = view.findViewById(R.id.vs); // 有值无值切换的view
        // These views are used without null checks, so the layout must contain llWorth, llUnWorth
        // and vs.
        worthLayout.setOnClickListener(this::onWorthClick);
        unWorthLayout.setOnClickListener(this::onUnWorthClick);

    }

    public void clickFavorite() {
        favorite.performClick();
    }

    @SensorsDataInstrumented
    public void onUnWorthClick(View v) {
        // Flips the two-child switcher back to the worth item before recording the vote.
        switcher.showPrevious();
        WorthBarPresenter presenter = this.presenter;
        if (presenter.worthItem != null) {
            try {
                // unWorth records the vote for this title and subtitle and returns the resulting
                // WorthType, which drives the toast and the refetch.
                presenter.onWorthClicked(presenter.worthItem.unWorth(presenter.getTitle(), presenter.getSubtitle()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    public void onWorthClick(View v) {
        switcher.showPrevious();
        WorthBarPresenter presenter = this.presenter;
        if (presenter.worthItem != null) {
            try {
                presenter.onWorthClicked(presenter.worthItem.worth(presenter.getTitle(), presenter.getSubtitle()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void showSwitcher() {
        // Only mutates the existing layout params, so the width applies at the next layout pass;
        // hideSwitcher collapses it to zero width.
        switcher.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public void hideSwitcher() {
        switcher.getLayoutParams().width = 0;
    }


    @Override
    public void onWorthChanged(WorthItem.WorthType type) {
        ((WorthItemListener)(this.actions)).onWorthItemChanged(type);
    }

    public void onFavoriteChanged(SelteLixItemView button) {
        try {
            // The button text is the count before the change, and the presenter adds or removes
            // one.
            this.presenter.syncFavorite(button.isChecked(), button.getText(), presenter.getTitle(), presenter.getSubtitle());
            // 把收藏状态同步给详情页
            int checked = button.isChecked() ? 1 : 0;
            // If no page load is pending, the new state (1 or 0) is applied now; otherwise it is
            // stored in favorite and applied from there. For example, with a load pending and the
            // item checked, favorite becomes 1, setPageState(1) runs, and the flag is cleared.
            WorthItemListener listener = (WorthItemListener)(this.actions);
            if (!listener.detailFragment.pendingPageLoad) {
                listener.detailFragment.setPageState(checked);
            }
            HaojiaDetailFragment fragment = listener.detailFragment;
            fragment.favorite = checked;
            if (fragment.pendingPageLoad) {
                listener.detailFragment.setPageState(listener.detailFragment.favorite);
            }
            // Cleared in both cases so that later toggles take the immediate path.
            listener.detailFragment.pendingPageLoad = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        try {
            // Share only sets a source label on the detail fragment, comment opens its comments,
            // and trade passes its article data to handleLinkLimit, which needs the detail
            // presenter to be a DetailPresenterImpl; a failed cast is only printed.
            if (id == R.id.share) {
                ((WorthItemListener)(this.actions)).detailFragment.setSource("底部");
            } else if (id == R.id.comment) {
                ((WorthItemListener)(this.actions)).detailFragment.openComments();
            } else if (id == R.id.btnTrade) {
                WorthItemListener listener = (WorthItemListener)(this.actions);
                DetailPresenter detailPresenter = listener.detailFragment.presenter;
                JsonObject params = listener.detailFragment.articleData;
                ((DetailPresenterImpl) detailPresenter).handleLinkLimit(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Tracked after the try, so even a failed action is recorded.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 设置评论数
     */
    @Override
    public void setTradeText(String text) {
        // fetchData never passes empty text here; a missing or non-numeric count becomes 0.
        commentButton.setText(text);
    }

    /**
     * 收藏
     */
    @Override
    public void setFavoriteState(boolean favorited, String favoriteText) {
        favorite.setChecked(favorited);
        favorite.setText(String.valueOf(favoriteText));
    }

    /**
     * 值
     */
    @Override
    public void showWorth(int worthStatus, String worthText, String unWorthText, String likeText) {
        // likeText is the ratio from getWorthRatio and goes on the worth item, while the two
        // counts go to the worth and unworth labels.
        worthItem.setWorthStatus(worthStatus);
        worthCount.setText(worthText);
        unWorthCount.setText(unWorthText);
        worthItem.setText(likeText);
    }
}
