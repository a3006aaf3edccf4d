/*
 * Measures and places visible children in rows, counting each child's margins in its size. A child
 * starts a new row when it would pass the right padding edge, unless it is the first child on its
 * row. onLayout applies the same fit test against the width it was given. The LayoutParams
 * overrides give every child MarginLayoutParams, which both passes cast to. createTagView is a
 * standalone factory for a chip to add here.
 */
package com.privinia.core.compat.common.widget.tagflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right, wrapping to a new line when the next child does not fit.
 */
public class FlowLayout extends ViewGroup {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A tag of a feed card: its text on a light grey chip, spaced from the next one. */
    public static View createTagView(String text, Context context) {
        // Sizes are scaled by density, for example 6 dp is 18 px at density 3.0; the text size is
        // in sp, so it also follows the user's font scale.
        float density = context.getResources().getDisplayMetrics().density;
        android.widget.TextView tag = new android.widget.TextView(context);
        tag.setText(text);
        tag.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 11);
        tag.setTextColor(android.graphics.Color.parseColor("#666666"));
        tag.setBackgroundColor(android.graphics.Color.parseColor("#F5F5F5"));
        tag.setPadding((int) (6 * density), (int) (2 * density), (int) (6 * density), (int) (2 * density));
        // MarginLayoutParams is the type checkLayoutParams accepts, so addView keeps these params,
        // and the right and bottom margins space the chips apart.
        MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.rightMargin = (int) (6 * density);
        lp.bottomMargin = (int) (4 * density);
        tag.setLayoutParams(lp);
        return tag;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With an UNSPECIFIED width the spec size sets no limit, so nothing wraps and all children
        // are measured as one row.
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int lineWidth = 0;
        int lineHeight = 0;
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // A used width of 0 lets each child have the full width minus this layout's padding
            // and the child's own margins.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The lineWidth > 0 test keeps a child wider than the row on a row of its own, instead
            // of leaving an empty row before it; for example maxWidth 100 with widths 60, 50 and
            // 30 gives rows [60] and [50, 30], for a width of 80.
            if (bounded && lineWidth > 0 && lineWidth + childWidth > maxWidth) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        // The last row is not closed inside the loop, so it is added here; with no visible
        // children the size is just the padding.
        width = Math.max(width, lineWidth) + getPaddingLeft() + getPaddingRight();
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        // resolveSize fits the wanted size to the parent's mode: EXACTLY takes the spec size, and
        // AT_MOST takes the smaller of the two.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Coordinates are relative to this view, so the right limit is the laid-out width minus
        // the right padding.
        int maxRight = r - l - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            if (left > getPaddingLeft() && left + childWidth > maxRight) {
                left = getPaddingLeft();
                top += lineHeight;
                lineHeight = 0;
            }
            // Only the measured size goes to layout, so each child sits inside its margin box and
            // the margins become the gaps to its neighbours.
            child.layout(left + lp.leftMargin, top + lp.topMargin,
                    left + lp.leftMargin + child.getMeasuredWidth(), top + lp.topMargin + child.getMeasuredHeight());
            left += childWidth;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Reads the layout_margin attributes from XML.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
