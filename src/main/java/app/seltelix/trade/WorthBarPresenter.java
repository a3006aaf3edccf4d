/*
 * Draws favorite, worth voting and comment count for a TradeBarView from the source's
 * TradeBarState, repository and view state. fetchData rebinds the WorthModel and FavoritePresenter
 * to the current state, then pushes the favorite count and flag, the worth and unworth counts with
 * their ratio and status, and the comment count. Each of these steps runs in its own try, so one
 * bad bean leaves the rest drawn. Votes arrive through onWorthClicked, which shows a toast,
 * notifies the view and refetches; favorite toggles arrive through syncFavorite, which sends the
 * request, flags the cache and shifts the shown count by one.
 */
package app.seltelix.trade;

import android.text.TextUtils;

import com.privinia.core.utilebar.items.FavoriteItem;
import com.privinia.core.utilebar.items.WorthItem;

import app.account.UserAccount;
import product.presenter.base.Repository;
import app.cache.UserRepository;
import app.filter.Filters;
import product.presenter.base.BasePresenter;
import product.presenter.base.PresenterSource;
import product.presenter.base.RepoHolder;
import product.presenter.base.ViewState;

public class WorthBarPresenter extends
        BasePresenter<TradeBarView, TradeBarView.TradeBarState, TradeBarMarker> {
    public final WorthItem.WorthModel worthItem;
    public final FavoriteItem.FavoritePresenter favoritePresenter;

    public WorthBarPresenter(TradeBarView v, PresenterSource<TradeBarView.TradeBarState, TradeBarMarker> delegate) {
        super(v, delegate);
        Filters repository = source.getRepository();
        ViewState state = source.getState();
        worthItem = new WorthItem.WorthModel(repository, state);
        favoritePresenter = new FavoriteItem.FavoritePresenter(repository, state);
    }

    public final void onWorthClicked(WorthItem.WorthType type) {
        // Chooses by ordinal, so the toasts follow WorthType's declaration order; other ordinals
        // show no toast but still notify and refetch.
        switch (type.ordinal()) {
            case 0:
                view.showToast("已点值");
                break;
            case 1:
                view.showToast("已点不值");
                break;
            case 2:
                view.showToast("已取消点值");
                break;
            case 3:
                view.showToast("已取消点不值");
                break;
        }
        try {
            view.onWorthChanged(type);
            // The refetch redraws the counts and status from the model after the vote.
            fetchData();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 绑定数据并刷新视图
     */
    @Override
    public void fetchData() {
        // Rebinding on each fetch uses the source's current state, not the one captured in the
        // constructor.
        worthItem.bind(source.getState());
        favoritePresenter.setState(source.getState());
        TradeBarView.TradeBarState bean = getBean();
        if (bean == null) {
            return;
        }
        // 收藏数
        try {
            int count = favoritePresenter.getFavoriteCount(getTitle(), bean.favorite.count);
            // A checked bean forces the favorited display; otherwise isFavorited for the title
            // decides.
            if (bean.favorite.checked) {
                view.setFavoriteState(true, formatCount(count));
            } else {
                view.setFavoriteState(favoritePresenter.isFavorited(getTitle()), formatCount(count));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            int good = worthItem.getWorthCount(getTitle(), getBean() != null ? getBean().worth : null);
            int bad = worthItem.getUnWorthCount(getTitle(), getBean() != null ? getBean().unWorth : null);
            // The ratio text becomes likeText on the worth item, and the status from
            // getWorthStatus sets the item's state.
            String percent = worthItem.getWorthRatio(good, bad);
            int type = worthItem.getWorthStatus(getTitle());
            view.showWorth(type, formatCount(good), formatCount(bad), percent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            // Negative counts clamp to 0, and a null bean or non-integer text falls to the catch,
            // so -2 shows 0 and abc shows 0; an empty formatted result also shows 0.
            int commentCount = Math.max(Integer.parseInt(getBean().count.count), 0);
            String commentText = formatCount(commentCount);
            view.setTradeText(TextUtils.isEmpty(commentText) ? "0" : commentText);
        } catch (Exception e) {
            e.printStackTrace();
            view.setTradeText("0");
        }
    }

    /**
     * 收藏/取消收藏成功提示
     */
    public void syncFavorite(boolean more, String countText, String itemID, String itemType) {
        RepoHolder holder = favoritePresenter;
        if (holder == null) {
            return;
        }
        // A null model skips both the request and the cache write; a null state skips only the
        // request, and the state must be a UserRepository.
        Repository callback = holder.repo;
        if (callback != null) {
            FavoriteItem.FavoriteModel itemCallback = (FavoriteItem.FavoriteModel) callback;
            ViewState state = itemCallback.state;
            if (state != null) {
                if (more) {
                    UserRepository request = (UserRepository) state;
                    request.userApi.createFavorite(itemID, itemType).compose(UserRepository::applySchedulers).subscribe(request.observer);
                } else {
                    UserRepository request = (UserRepository) state;
                    request.userApi.destroyFavorite(itemID, itemType).compose(UserRepository::applySchedulers).subscribe(request.observer);
                }
            }
            Filters repository = itemCallback.repo;
            if (repository != null) {
                // Flagged by item id even when no request was sent.
                repository.createSelteLixCache().setFlagged(itemID, more);
            }
        }
        // The request and cache write above do not need a view.
        if (view == null) {
            return;
        }
        if (more) {
            view.showToast("收藏成功");
        } else {
            view.showToast("取消收藏成功");
        }
        try {
            // Shows the old count plus or minus one, floored at 0: 12 favorited gives 13, and 0
            // unfavorited gives 0. Text that is not an integer is shown unchanged.
            int countI = Integer.parseInt(countText);
            view.setFavoriteState(more, formatCount(Math.max(countI + (more ? 1 : -1), 0)));
        } catch (Exception e) {
            e.printStackTrace();
            view.setFavoriteState(more, countText);
        }
    }
}
