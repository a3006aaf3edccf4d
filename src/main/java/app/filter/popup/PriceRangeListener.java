/*
 * Callbacks for a price range reset or a new low/high pair.
 */
package app.filter.popup;

public interface PriceRangeListener {

    void onRangeReset();

    void onPriceRangeChanged(String lowPrice, String highPrice);
}
