/*
 * Swaps the high-price input's typeface as its text changes: a typeface loaded from the fragment's
 * assets while there is text, Typeface.DEFAULT when it is empty.
 */
package app.filter.popup;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;

import app.filter.util.SimpleTextWatcher;

class FilterSearchWatcher extends SimpleTextWatcher {

    private final FilterFragment fragment;
    FilterSearchWatcher(FilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!TextUtils.isEmpty(s.toString())) {
            // getContext() must be non-null, so the fragment has to be attached when text changes.
            Typeface createFromAsset = Typeface.createFromAsset(fragment.getContext().getAssets(), "");
            FilterFragment.getHighPriceInput(fragment).setTypeface(createFromAsset);
        } else {
            FilterFragment.getHighPriceInput(fragment).setTypeface(Typeface.DEFAULT);
        }
    }

}
