/*
 * Empty interface: it declares no methods or constants.
 */
package app.filter.popup;

public interface FilterMarker {
}
