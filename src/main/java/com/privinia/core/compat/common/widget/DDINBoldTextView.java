package com.privinia.core.compat.common.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view for prices and numbers, in bold.
 */
public class DDINBoldTextView extends AppCompatTextView {

    /**
     * Only this constructor is declared, so the view is always created with an AttributeSet, as
     * layout inflation does.
     */
    public DDINBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after super, so it replaces any typeface the XML attributes gave.
        setTypeface(Typeface.DEFAULT_BOLD);
    }
}
