/*
 * Holds a static hook that accepts a PriceRangeListener.
 */
package app.filter.popup;

public final class PriceRangeHelper {

    public static void attachListener(PriceRangeListener listener) {
    }
}
