/*
 * Frame that inflates dot_view into itself and keeps its child with id dot, whose background can
 * be swapped through setDotBackground.
 */
package com.privinia.client.android.editor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.privinia.client.android.editor.R;

public class DotView extends FrameLayout {

    public View dot;

    public DotView(Context context) {
        this(context, null);
    }

    public DotView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        FrameLayout.inflate(context, R.layout.dot_view, this);
        dot = findViewById(R.id.dot);
    }

    public void setDotBackground(@DrawableRes int resId) {
        dot.setBackgroundResource(resId);
    }

}
