package core.media.player.base;

/**
 * Ordinal 0 is landscape and 1 portrait; ZZPlayerView.requestOrientation relies on this order.
 */
public enum ScreenOrientation {
    /**
     * Reordering or adding a value changes the numbers ZZPlayerView derives from the ordinal.
     */
    LANDSCAPE, PORTRAIT
}
