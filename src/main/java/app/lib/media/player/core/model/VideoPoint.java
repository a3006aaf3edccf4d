package app.lib.media.player.core.model;

/**
 * A marked moment of a video: time in seconds and the text shown for it.
 */
public class VideoPoint {
    /**
     * Seconds from the start, as a float so fractions are kept.
     */
    public float time;
    public String content;
}
