/*
 * Connects the refresh layout's pull-down gesture to the comment screen: onRefresh passes the
 * activity it was built with to CommentActivity.refresh, so the reload works on that screen's
 * state.
 */
package comment.subcomment;

import androidx.annotation.NonNull;

import com.privinia.core.module_comment_library.CommentActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Pull-down on the comment list: the first page again.
 */
public class CommentRefreshListener implements OnRefreshListener {
    public final CommentActivity activity;

    public CommentRefreshListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        CommentActivity.refresh(activity);
    }
}
