package com.privinia.zzkit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A card's description: folded to foldLine lines unless folding is forbidden; foldColor is the
 * colour of the "more" mark.
 */
public class ExpandableTextView extends AppCompatTextView {
    public boolean forbidFold;
    /**
     * MAX_VALUE means no folding until a line count is set.
     */
    public int foldLine = Integer.MAX_VALUE;
    public int foldColor;
    /** The label that unfolds the text ("展开"). */
    public String unfoldText;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setForbidFold(boolean forbidFold) {
        this.forbidFold = forbidFold;
        // Applied at once, unlike unfoldText and foldColor, which only store their value.
        applyFold();
    }

    public void setFoldLine(int foldLine) {
        this.foldLine = foldLine;
        applyFold();
    }

    public void setUnfoldText(String unfoldText) {
        this.unfoldText = unfoldText;
    }

    public void setFoldColor(int foldColor) {
        this.foldColor = foldColor;
    }

    /** The text; the buffer type defaults when null. */
    public void setText(CharSequence text, TextView.BufferType type) {
        // A null type becomes NORMAL before it reaches TextView.
        super.setText(text, type == null ? TextView.BufferType.NORMAL : type);
    }

    public void applyFold() {
        // Forbidding folding lifts the limit whatever foldLine is. For example, foldLine 3 with
        // forbidFold true shows every line.
        setMaxLines(forbidFold ? Integer.MAX_VALUE : foldLine);
    }
}
