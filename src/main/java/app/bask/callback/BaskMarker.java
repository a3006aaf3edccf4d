package app.bask.callback;

/**
 * Told of taps on the items of a list (the publish page's photo grid).
 */
public interface BaskMarker {
    /** A tap on the item at this position. */
    void onItemClick(int position);
}
