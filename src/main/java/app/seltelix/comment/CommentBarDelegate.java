/*
 * Lets a WorthBarPresenter drive the comment bar by passing every call through to the comment
 * bar's source, except getBean, which converts the bean.
 */
package app.seltelix.comment;

import app.filter.Filters;
import app.seltelix.trade.TradeBarView;
import product.presenter.base.NamedPair;
import product.presenter.base.PresenterSource;
import product.presenter.base.ViewState;

/**
 * 用委托来达到WorthBarPresenter可以操作CommentBarPresenter视图的目的
 */
public class CommentBarDelegate implements PresenterSource {
    public final PresenterSource delegate;

    public CommentBarDelegate(CommentBarPresenter host, PresenterSource source) {
        this.delegate = source;
    }

    @Override
    public Filters getRepository() {
        return delegate.getRepository();
    }

    @Override
    public Object getHandler() {
        return delegate.getHandler();
    }

    @Override
    public NamedPair getBean() {
        // favorite stays favorite and comment fills the count slot, which is read as the comment
        // count; worth and unWorth are null. The cast requires the source bean to be a
        // CommentBarState.
        CommentBarContract.CommentBarState bean = (CommentBarContract.CommentBarState) delegate.getBean();
        return new TradeBarView.TradeBarState(null, null, bean.favorite, bean.comment, bean.first, bean.second);
    }

    @Override
    public ViewState getState() {
        return delegate.getState();
    }
}
