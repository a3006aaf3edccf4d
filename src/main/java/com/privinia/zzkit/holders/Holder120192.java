/*
 * Reuses the bask item holder, then sets the cover's ConstraintLayout dimension ratio to 3:4;
 * super.initViews must run first because it assigns picView.
 */
package com.privinia.zzkit.holders;

import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

public class Holder120192 extends Holder12019 {
    public Holder120192(ViewGroup parent) {
        super(parent);
    }

    @Override
    public void initViews() {
        super.initViews();

        //重新调整 图片的 宽高比
        ConstraintLayout.LayoutParams lp = ( ConstraintLayout.LayoutParams) picView.getLayoutParams();
        lp.dimensionRatio = "3:4";
        picView.setLayoutParams(lp);
    }
}
