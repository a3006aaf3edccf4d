package app.binding;

import android.app.Activity;

import app.webbridge.registry.spi.Bridge;

/**
 * The comment share the app registers as its BridgeProvider's bridge: shares one comment of an
 * article (its ids as the page sends them).
 */
public interface SocialShareBridge extends Bridge {
    /**
     * The ids are strings as the page sends them, unparsed here.
     */
    void share(Activity activity, String articleId, String channelId, String commentId);
}
