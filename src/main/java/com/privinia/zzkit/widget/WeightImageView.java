package com.privinia.zzkit.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A card's top picture: as high as it is wide times its weight (height / width, 1 by default).
 */
public class WeightImageView extends AppCompatImageView {
    public float weight = 1f;

    public WeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width comes from super, and the height spec is then ignored: a width of 1000 at
        // weight 0.75 gives a height of 750.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        setMeasuredDimension(width, (int) (width * weight));
    }
}
