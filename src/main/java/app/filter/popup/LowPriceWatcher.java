/*
 * Switches the low-price input's font as its text changes: non-empty text uses the D-DIN-Bold
 * typeface from the app's assets, and empty text uses the default typeface.
 */
package app.filter.popup;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;

import app.filter.util.SimpleTextWatcher;

public class LowPriceWatcher extends SimpleTextWatcher {

    public final FilterFragment fragment;

    public LowPriceWatcher(FilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!TextUtils.isEmpty(s.toString())) {
            // Needs the fragment to be attached, since getContext() supplies the assets.
            Typeface typeface = Typeface.createFromAsset(fragment.getContext().getAssets(), "D-DIN-Bold.ttf");
            FilterFragment.getLowPriceInput(fragment).setTypeface(typeface);
        } else {
            FilterFragment.getLowPriceInput(fragment).setTypeface(Typeface.DEFAULT);
        }
    }
}
