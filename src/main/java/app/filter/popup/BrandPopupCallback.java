/*
 * Links a GridFilterPopup back to the FilterBarFragment it updates on confirm.
 */
package app.filter.popup;

public class BrandPopupCallback implements GridFilterPopup.GridFilterCallback {

    public final FilterBarFragment fragment;

    public BrandPopupCallback(FilterBarFragment fragment) {
        this.fragment = fragment;
    }
}
