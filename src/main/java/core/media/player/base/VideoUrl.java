package core.media.player.base;

/**
 * One playable address and the quality label shown for it.
 */
public class VideoUrl {
    /**
     * url is played as given; detail is the quality label shown in the menu.
     */
    public String url;
    public String detail;
}
