/*
 * Empty marker type for the handler that a TradeBarHost returns.
 */
package app.seltelix.trade;

public interface TradeBarMarker {
}
