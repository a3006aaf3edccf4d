/*
 * Extends the trade bar view with a thumb-up setter and defines the comment bar's state bean,
 * which CommentBarFragment and CommentBarPresenter both read.
 */
package app.seltelix.comment;

import com.privinia.core.utilebar.bean.ItemBean;

import app.seltelix.trade.TradeBarView;
import product.presenter.base.NamedPair;

public interface CommentBarContract extends TradeBarView {

    void setThumbUpState(boolean liked, String likeText);

    /**
     * Holds no worth beans; thumbUp.count is the like count that applyCount adjusts and formats.
     */
    class CommentBarState extends NamedPair {
        public final ItemBean thumbUp;
        public final ItemBean favorite;
        public final ItemBean comment;

        public CommentBarState(ItemBean thumbUp, ItemBean favorite, ItemBean comment, String first, String second) {
            super(first, second);
            this.thumbUp = thumbUp;
            this.favorite = favorite;
            this.comment = comment;
        }
    }
}
