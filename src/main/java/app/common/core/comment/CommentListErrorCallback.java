package app.common.core.comment;

import com.privinia.core.module_comment_library.CommentActivity;

import io.reactivex.functions.Consumer;

/**
 * The list request failed: the pull ends, and a first page with nothing shown turns into the
 * network error page (its button reloads).
 */
public class CommentListErrorCallback implements Consumer<Throwable> {
    public final CommentActivity activity;
    public final boolean isRefresh;

    public CommentListErrorCallback(CommentActivity activity, boolean isRefresh) {
        this.activity = activity;
        this.isRefresh = isRefresh;
    }

    @Override
    public void accept(Throwable throwable) {
        // Only a first-page load can show the error page; a failed later page just ends the
        // pull-up.
        if (isRefresh) {
            CommentActivity.getRefreshLayout(activity).finishRefresh();
            // Comments already shown stay up; the error page covers only an empty list.
            if (CommentActivity.getAdapter(activity).comments.isEmpty()) {
                CommentActivity.getPageStatusLayout(activity).showNetError();
            }
        } else {
            // No delay, not a success, and more data still possible, so the user can pull up
            // again.
            CommentActivity.getRefreshLayout(activity).finishLoadMore(0, false, false);
        }
    }
}
