/*
 * Marker interface for the detail fragment; it declares no methods.
 */
package app.detail.bask;

public interface BaskDetailView {
}
