/*
 * Deferred task that collapses the parent comment's reply list to two replies and then refreshes
 * the whole adapter.
 */
package comment.subcomment;

public class CollapseSubCommentTask implements Runnable {
    public final SubCommentAdapter.MoreViewHolder moreHolder;

    public CollapseSubCommentTask(SubCommentAdapter.MoreViewHolder moreHolder) {
        this.moreHolder = moreHolder;
    }

    @Override
    public void run() {
        moreHolder.adapter.parentComment.setCollapsedSubComment(true);
        moreHolder.adapter.notifyDataSetChanged();
    }
}
