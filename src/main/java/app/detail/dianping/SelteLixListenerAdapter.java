/*
 * Routes the comment bar's callbacks to the detail fragment that hosts it, so the bar never holds
 * page logic itself. Share, comment and comment-button clicks pass straight through to host
 * methods. Toggling favorite does more: it stores the new state on the host as 1 or 0, runs a
 * pending tab refresh if one is flagged, then hands the comment button and its on-screen position
 * to the host. The thumb-up toggle forwards a string chosen by the new state.
 */
package app.detail.dianping;

import com.privinia.core.utilebar.widget.SelteLixItemView;

import app.seltelix.comment.CommentBarView;

public class SelteLixListenerAdapter implements CommentBarView {

    public final DianPingDetailFragment host;

    public SelteLixListenerAdapter(DianPingDetailFragment host) {
        this.host = host;
    }

    @Override
    public void onShareClick(SelteLixItemView view) {
        host.onShareClick();
    }

    @Override
    public void onCommentClick(SelteLixItemView selteLixItemView) {
        host.onFollowClick();
    }

    @Override
    public void onCommentButtonClick() {
        host.showLoading();
    }

    @Override
    public void onFavoriteToggled(boolean fav) {
        // getLocationOnScreen fills loc with the button's x and y in screen pixels; only the x
        // value at loc[0] is passed on below.
        int[] loc = new int[2];
        host.bottomBarFragment.commentButton.getLocationOnScreen(loc);
        // Store the flag as an int, so fav true gives favorite 1 and false gives 0; onTabSelected
        // below receives that number.
        host.favorite = fav ? 1 : 0;
        // The refresh runs only while pendingRefresh is set. For example, pendingRefresh true and
        // fav true calls onTabSelected(1).
        if (host.pendingRefresh) {
            host.onTabSelected(host.favorite);
        }
        // Cleared on every toggle, so a flagged refresh happens at most once until the host sets
        // the flag again.
        host.pendingRefresh = false;
        host.onItemClick(fav ? "" : "", host.bottomBarFragment.commentButton, loc[0], host.bottomBarFragment.commentButton.getWidth());
    }

    @Override
    public void onThumbUpToggled(boolean status) {
        host.onShareAction(status ? "" : "");
    }

}
