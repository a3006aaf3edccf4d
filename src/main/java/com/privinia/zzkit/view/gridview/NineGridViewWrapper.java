package com.privinia.zzkit.view.gridview;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * One cell of a NineGridView: an image clipped to rounded corners (radius in dp); mode is how the
 * grid lays the cell out, kept for the grid to read.
 */
public class NineGridViewWrapper extends AppCompatImageView {
    public int mode;
    public int roundRadius;

    public NineGridViewWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setRoundRadius(int radiusDp) {
        this.roundRadius = radiusDp;
        // The radius is turned into pixels once, here: 4dp at density 3 is 12px.
        final float radius = radiusDp * getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Asked again whenever the outline is rebuilt, so it follows the view's current
                // size.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // A radius of 0 or less turns clipping off, which leaves square corners.
        setClipToOutline(radiusDp > 0);
    }
}
