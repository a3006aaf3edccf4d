package app.common.core.comment;

import android.text.TextUtils;

import com.privinia.core.module_comment_library.CommentActivity;
import com.privinia.core.module_comment_library.beans.CommentItemBean;
import com.privinia.core.module_comment_library.beans.CommentListResponse;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * A page of the comment list arrived: the first page replaces the list, later pages are appended;
 * the total goes to the count, hidden comments are collected, and the list scrolls to the anchor
 * comment once it is shown.
 */
public class CommentListSuccessCallback implements Consumer<CommentListResponse> {
    public final CommentActivity activity;
    public final boolean isRefresh;

    public CommentListSuccessCallback(CommentActivity activity, boolean isRefresh) {
        this.activity = activity;
        this.isRefresh = isRefresh;
    }

    @Override
    public void accept(CommentListResponse response) {
        if (isRefresh) {
            // The refresh ends before the response is checked, so the spinner stops on a failed
            // response too.
            CommentActivity.getRefreshLayout(activity).finishRefresh();
        }
        if (response == null || !response.isSuccess() || response.getData() == null) {
            // A failed response or one without data takes the error path with a null throwable.
            new CommentListErrorCallback(activity, isRefresh).accept(null);
            return;
        }
        List<CommentItemBean> rows = response.getData().getRows();
        if (isRefresh) {
            CommentActivity.getAdapter(activity).setComments(rows);
        } else {
            CommentActivity.getAdapter(activity).addComments(rows);
        }
        // The server's total, not the number of rows loaded so far.
        CommentActivity.getCommentNumView(activity).setText(String.valueOf(response.getData().getTotal()));
        // An empty page means the end: pull-up stays off until the next refresh.
        if (rows == null || rows.isEmpty()) {
            CommentActivity.getRefreshLayout(activity).finishLoadMoreWithNoMoreData();
        } else {
            CommentActivity.getRefreshLayout(activity).finishLoadMore();
        }
        // An empty list stays shown rather than the empty page over it: a pull-down on it brings the first comments.
        CommentActivity.getPageStatusLayout(activity).showContent();
        // rows may be null or empty here.
        CommentActivity.collectHiddenComments(activity, rows);
        // The anchor is searched in the whole adapter list, so it is found on whichever page
        // brings it.
        String anchorId = CommentActivity.getAnchorId(activity);
        if (!TextUtils.isEmpty(anchorId)) {
            for (CommentItemBean bean : CommentActivity.getAdapter(activity).comments) {
                if (anchorId.equals(bean.getComment_id())) {
                    activity.onScrollToComment(bean);
                    // Cleared so that later pages do not scroll back to it.
                    CommentActivity.setAnchorId(activity, "");
                    break;
                }
            }
        }
    }
}
