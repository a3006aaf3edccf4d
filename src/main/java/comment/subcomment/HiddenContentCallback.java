package comment.subcomment;

import com.privinia.core.module_comment_library.CommentActivity;

import io.reactivex.functions.Consumer;

import java.util.Set;

/**
 * Hidden comments' content arrived: the rows whose comments (or replies) were filled are redrawn,
 * and the ids waiting for a login are done with.
 */
public class HiddenContentCallback implements Consumer<Set<Integer>> {
    public final CommentActivity activity;

    public HiddenContentCallback(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Set<Integer> changedIndex) {
        // All waiting ids are done with as soon as content arrives, even when no row changed.
        CommentActivity.getHiddenCommentIds(activity).clear();
        // Each index is a row position; an empty set redraws nothing.
        for (Integer index : changedIndex) {
            CommentActivity.getAdapter(activity).notifyItemChanged(index);
        }
    }
}
