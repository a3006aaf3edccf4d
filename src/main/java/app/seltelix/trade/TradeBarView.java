/*
 * View contract implemented by TradeBarFragment and, through CommentBarContract, by
 * CommentBarFragment; WorthBarPresenter draws through these methods.
 */
package app.seltelix.trade;

import com.privinia.core.utilebar.bean.ItemBean;
import com.privinia.core.utilebar.items.WorthItem;

import product.presenter.base.MvpView;
import product.presenter.base.NamedPair;

public interface TradeBarView extends MvpView {
    void onWorthChanged(WorthItem.WorthType worthStatus);

    void setTradeText(String tradeText);

    void setFavoriteState(boolean favorited, String favoriteText);

    void showWorth(int worthStatus, String worthText, String unWorthText, String likeText);


    /**
     * WorthBarPresenter.fetchData reads each bean's count text, plus the checked flag of the
     * favorite bean; count holds the comment count. worth and unWorth are null when
     * CommentBarDelegate builds the state.
     */
    class TradeBarState extends NamedPair {
        public final ItemBean worth;
        public final ItemBean unWorth;
        public final ItemBean favorite;
        public final ItemBean count;

        public TradeBarState(ItemBean worth, ItemBean unWorth, ItemBean favorite, ItemBean count, String first, String second) {
            super(first, second);
            this.worth = worth;
            this.unWorth = unWorth;
            this.favorite = favorite;
            this.count = count;
        }
    }
}
