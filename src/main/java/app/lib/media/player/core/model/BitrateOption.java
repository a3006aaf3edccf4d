package app.lib.media.player.core.model;

/**
 * One quality of a video: name identifies it, label is what the menus show, url plays it.
 */
public class BitrateOption {
    public int bitrate;
    public String name;
    public String label;
    public String url;

    /**
     * The constructor only stores its arguments; any of them may be null.
     */
    public BitrateOption(int bitrate, String name, String label, String url) {
        this.bitrate = bitrate;
        this.name = name;
        this.label = label;
        this.url = url;
    }
}
