/*
 * Fills the wiki-style tag layout for the active side only. That side gets a product image and
 * either a centered title on its own or a title with a price line. Which one depends on whether
 * the bean's custom discount price is empty.
 */
package com.privinia.zzkit.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.privinia.zzkit.base.R;

import app.image.request.ImageRequest;

public class BaskWikiTagView extends AbsBaskTagView {

    /**
     * Set in bindViews during the superclass constructor, so these fields must stay without
     * initializers.
     */
    public TextView leftTitle, leftSubTitle;
    public ImageView leftImage;
    public TextView leftCenterTitle;

    public TextView rightTitle;
    public TextView rightSubTitle;
    public ImageView rightImage;
    public TextView rightCenterTitle;

    public BaskWikiTagView(Context context) {
        super(context);
    }

    public BaskWikiTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaskWikiTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindViews() {
        super.bindViews();
        leftTitle = findViewById(R.id.left_tv_tag);
        leftSubTitle = findViewById(R.id.left_tv_sub_tag);
        leftImage = findViewById(R.id.left_iv_tag);
        leftCenterTitle = findViewById(R.id.left_tv_tag_center);
        rightTitle = findViewById(R.id.right_tv_tag);
        rightSubTitle = findViewById(R.id.right_tv_sub_tag);
        rightImage = findViewById(R.id.right_iv_tag);
        rightCenterTitle = findViewById(R.id.right_tv_tag_center);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_bask_wiki_tagview;
    }

    @Override
    public void refreshContent() {
        updateVisibility();
        if (showLeft) {
            // With no price, the upper title hides, the subtitle is cleared and the centered title
            // carries the product name.
            if (TextUtils.isEmpty(rowsBean.getPro_discount_price_custom())) {
                leftTitle.setVisibility(GONE);
                leftSubTitle.setText("");
                leftCenterTitle.setVisibility(VISIBLE);
                leftCenterTitle.setText(rowsBean.getProduct_title());
            } else {
                leftTitle.setVisibility(VISIBLE);
                leftCenterTitle.setVisibility(GONE);
                leftTitle.setText(rowsBean.getProduct_title());
                leftSubTitle.setText(String.format("到手价:%s元", rowsBean.getPro_discount_price_custom()));
            }
            // The product picture is loaded into this side's image with rounded corners of 2.
            ImageRequest.Builder builder = new ImageRequest.Builder(leftImage);
            builder.model = rowsBean.getProduct_pic_url();
            builder.roundCorners(2);
            builder.into(leftImage);
        } else {
            // The same rules, mirrored for the right side.
            if (TextUtils.isEmpty(rowsBean.getPro_discount_price_custom())) {
                rightTitle.setVisibility(GONE);
                rightSubTitle.setText("");
                rightCenterTitle.setVisibility(VISIBLE);
                rightCenterTitle.setText(rowsBean.getProduct_title());
            } else {
                rightTitle.setVisibility(VISIBLE);
                rightCenterTitle.setVisibility(GONE);
                rightTitle.setText(rowsBean.getProduct_title());
                rightSubTitle.setText(String.format("到手价:%s元", rowsBean.getPro_discount_price_custom()));
            }
            ImageRequest.Builder builder = new ImageRequest.Builder(rightImage);
            builder.model = rowsBean.getProduct_pic_url();
            builder.roundCorners(2);
            builder.into(rightImage);
        }
    }
}
