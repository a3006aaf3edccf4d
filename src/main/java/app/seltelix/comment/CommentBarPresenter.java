/*
 * Presents the comment bar's like state and reuses favorite and comment-count logic through an
 * inner WorthBarPresenter that sees this presenter's source via CommentBarDelegate. fetchData
 * refreshes the worth presenter, then the thumb-up state, then the like count. setLiked sends the
 * like or unlike request, writes the liked flag to the local cache, then shows a toast and redraws
 * the count; getTitle and getSubtitle identify the item in both.
 */
package app.seltelix.comment;

import com.privinia.core.utilebar.items.ThumbUpItem;

import app.account.UserAccount;
import product.presenter.base.Repository;
import app.cache.UserRepository;
import app.filter.Filters;
import app.seltelix.trade.WorthBarPresenter;
import product.presenter.base.BasePresenter;
import product.presenter.base.PresenterSource;
import product.presenter.base.RepoHolder;
import product.presenter.base.ViewState;

public class CommentBarPresenter extends BasePresenter<CommentBarContract, CommentBarContract.CommentBarState, CommentBarView> {
    public final WorthBarPresenter worthPresenter;
    public final ThumbUpItem.ThumbUpPresenter thumbUp;

    public CommentBarPresenter(CommentBarContract v, PresenterSource<CommentBarContract.CommentBarState, CommentBarView> delegate) {
        super(v, delegate);
        Filters repository = delegate.getRepository();
        ViewState state = delegate.getState();
        thumbUp = new ThumbUpItem.ThumbUpPresenter(state, repository);
        // Both presenters share the view v, so the worth presenter's favorite and comment-count
        // updates land on the same fragment.
        worthPresenter = new WorthBarPresenter(v, new CommentBarDelegate(this, delegate));
    }

    /**
     * 设置总赞数
     */
    public final void applyCount(String count) {
        // This is computed before parsing, so the checked state is still shown when the count is
        // not an integer.
        boolean liked = thumbUp.isLiked(getTitle());
        try {
            int countI = Integer.parseInt(count);
            if (liked) {
                countI++;
            }
            // For example, 41 with liked true gives formatCount(42), and -3 with liked false gives
            // formatCount(0); text that fails to parse is shown as given.
            count = formatCount(Math.max(countI, 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            view.setThumbUpState(liked, count);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setLiked(boolean liked, String count) {
        // A null holder or model skips both the request and the cache write; a null state skips
        // only the request.
        RepoHolder holder = this.thumbUp;
        if (holder != null) {
            String title = getTitle();
            String subtitle = getSubtitle();
            Repository callback = holder.repo;
            if (callback != null) {
                ThumbUpItem.ThumbUpModel itemCallback = (ThumbUpItem.ThumbUpModel) callback;
                ViewState state = itemCallback.state;
                if (state != null) {
                    // "1" 点赞，"3" 取消点赞
                    if (liked) {
                        UserRepository request = (UserRepository) state;
                        // The result goes to the state's shared observer, not back into this
                        // method.
                        request.userApi.likeAction(title, subtitle, "1").compose(UserRepository::applySchedulers).subscribe(request.observer);
                    } else {
                        UserRepository request = (UserRepository) state;
                        request.userApi.likeAction(title, subtitle, "3").compose(UserRepository::applySchedulers).subscribe(request.observer);
                    }
                }
                Filters repository = itemCallback.repo;
                if (repository != null) {
                    // Written for the title even when no request was sent.
                    repository.createSelteLixCache().setLiked(title, liked);
                }
            }
        }
        // The request and cache write above do not need a view; only the toast and the count do.
        if (view == null) {
            return;
        }
        view.showToast(liked ? "赞成功" : "已取消");
        try {
            applyCount(count);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定数据并刷新视图
     */
    @Override
    public void fetchData() {
        try {
            // Each step has its own catch, so a failing worth refresh still lets the like state
            // and count draw.
            worthPresenter.fetchData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            thumbUp.setState(this.source.getState());
        } catch (Exception e) {
            e.printStackTrace();
        }
        CommentBarContract.CommentBarState bean = getBean();
        if (bean == null) {
            return;
        }
        try {
            applyCount(bean.thumbUp.count);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 收藏/取消收藏成功提示
     */
    public void syncFavorite(boolean more, String count) {
        // The title and subtitle become the favorite's item id and type.
        try {
            worthPresenter.syncFavorite(more, count, getTitle(), getSubtitle());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
