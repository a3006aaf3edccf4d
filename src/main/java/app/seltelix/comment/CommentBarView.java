/*
 * Handler that the comment bar fragment notifies after a toggle has been synced or after a share
 * or comment control is clicked.
 */
package app.seltelix.comment;

import com.privinia.core.utilebar.widget.SelteLixItemView;

public interface CommentBarView {
    void onThumbUpToggled(boolean is);

    void onFavoriteToggled(boolean liked);

    void onShareClick(SelteLixItemView v);

    void onCommentClick(SelteLixItemView v);

    void onCommentButtonClick();
}
