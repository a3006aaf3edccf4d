package app.common.core.comment;

import androidx.annotation.NonNull;

import com.privinia.core.module_comment_library.CommentActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

/**
 * Pull-up on the comment list: the next page after the last comment shown.
 */
public class CommentLoadMoreListener implements OnLoadMoreListener {
    public final CommentActivity activity;

    public CommentLoadMoreListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The activity works out which page comes after the last shown comment.
        CommentActivity.loadMore(activity);
    }
}
