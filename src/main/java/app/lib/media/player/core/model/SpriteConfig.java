package app.lib.media.player.core.model;

import java.util.List;

/**
 * Where the seek-bar thumbnails of a video come from.
 */
public class SpriteConfig {
    /**
     * Both fields start null, so readers must check them before use.
     */
    public String vttUrl;
    public List<String> imageUrls;
}
