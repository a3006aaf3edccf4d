/*
 * Measures as a RelativeLayout whose offered height is 34 dp smaller, keeping the parent's measure
 * mode.
 */
package com.privinia.zzkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.account.UserAccount;

public class RefreshHolderView extends RelativeLayout {

    public RefreshHolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);
        // Example: if 34 dp converts to 102 px, an AT_MOST 1000 px spec becomes 898 px.
        specSize -= UserAccount.dpToPx(getResources(), 34);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(specSize, specMode));
    }
}
