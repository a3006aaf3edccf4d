/*
 * Fills the basic tag layout: the product title goes into the label on the active side, and an
 * icon shows only when the bean's data type is "2".
 */
package com.privinia.zzkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.privinia.zzkit.base.R;

public class BaskTagView extends AbsBaskTagView {

    /**
     * These are assigned in bindViews during the superclass constructor, so giving them field
     * initializers would overwrite those assignments afterwards.
     */
    public TextView leftTitle;
    public ImageView leftIcon;

    public TextView rightTitle;
    public ImageView rightIcon;

    public BaskTagView(Context context) {
        super(context);
    }

    public BaskTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaskTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindViews() {
        super.bindViews();
        leftTitle = findViewById(R.id.left_tv_tag);
        leftIcon = findViewById(R.id.left_iv_tag);
        rightTitle = findViewById(R.id.right_tv_tag);
        rightIcon = findViewById(R.id.right_iv_tag);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_bask_tagview;
    }

    @Override
    public void refreshContent() {
        updateVisibility();
        // Only the active side is refreshed; the hidden side keeps whatever text it had before.
        if (showLeft) {
            leftTitle.setText(rowsBean.getProduct_title());
            leftIcon.setVisibility(rowsBean.getData_type().equals("2") ? VISIBLE : GONE);
        } else {
            rightTitle.setText(rowsBean.getProduct_title());
            rightIcon.setVisibility(rowsBean.getData_type().equals("2") ? VISIBLE : GONE);
        }
    }

}
