/*
 * Static entry points to which CommentBarFragment forwards its worth display and worth-change
 * calls, passing itself as the host.
 */
package app.seltelix.comment;

import com.privinia.core.utilebar.items.WorthItem;

public final class CommentBarActions {
    public static void showWorth(CommentBarContract host, int worthStatus,
                                 String worthText, String unWorthText, String likeText) {
    }

    public static void onWorthChanged(CommentBarContract host, WorthItem.WorthType type) {
    }
}
