package app.lib.media.player.core.model;

/**
 * One playback speed of the speed menu.
 */
public class BitrateOptionSecond {
    /**
     * The rate passed to onSpeedChange when chosen; the label is shown on the speed button.
     */
    public final float speed;
    public final String label;

    public BitrateOptionSecond(float speed, String label) {
        this.speed = speed;
        this.label = label;
    }
}
