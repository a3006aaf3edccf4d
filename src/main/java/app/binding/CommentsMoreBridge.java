package app.binding;

import android.app.Activity;

import common.util.DensityUtil;

/**
 * The app's SocialShareBridge: a page's "comments_more" (its comment section's more) opens the
 * article's comment list (CommentActivity), scrolled to the comment the page names.
 */
public class CommentsMoreBridge implements SocialShareBridge {
    @Override
    public void share(Activity activity, String articleId, String channelId, String commentId) {
        // The three ids pass through as the page sent them; this opens the comment list.
        DensityUtil.openComment(activity, articleId, channelId, commentId);
    }
}
