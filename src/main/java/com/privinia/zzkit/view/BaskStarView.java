/*
 * Shows a five-star rating row inflated from a layout that holds five star ImageViews and a label.
 * setRating picks a full, half or empty icon for each star. It then labels the last lit star with
 * either the numeric rating or one of five text labels. The size setters take dp, convert them to
 * pixels and write them into each star's existing layout params.
 */
package com.privinia.zzkit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privinia.zzkit.base.R;

import common.util.DensityUtil;

/**
 * 晒单时候添加的星星控件
 */
public class BaskStarView extends LinearLayout {

    /**
     * Star ids must stay in display order. ratingLabels runs parallel to them, and the label shown
     * is the one at the index of the last lit star.
     */
    public final int[] starIds = {R.id.one, R.id.two, R.id.three, R.id.four, R.id.five};
    public final String[] ratingLabels = {"不值", "一般般", "还可以", "推荐", "值爆了！"};
    public TextView labelView;

    public BaskStarView(Context context) {
        this(context, null, 0);
    }

    public BaskStarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaskStarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(getContext()).inflate(R.layout.bask_star_view, this);
        labelView = (TextView) findViewById(R.id.label);
    }

    public void setStarSizeAndMargin(int starSize, int margin) {
        // Both arguments are dp values and are converted to pixels before use.
        starSize = DensityUtil.dpToPx(getContext(), starSize);
        margin = DensityUtil.dpToPx(getContext(), margin);
        for (int idx = 0, len = starIds.length; idx < len; idx++) {
            ImageView starView = (ImageView) findViewById(starIds[idx]);
            // This cast assumes each star sits directly in a LinearLayout. setStarSize uses the
            // base LayoutParams type instead and does not need that.
            LinearLayout.LayoutParams params = (LayoutParams) starView.getLayoutParams();
            if (params != null) {
                params.width = starSize;
                params.height = starSize;
                params.rightMargin = margin;
            }
        }
    }

    public void setStarSize(int starSize) {
        starSize = DensityUtil.dpToPx(getContext(), starSize);
        for (int idx = 0, len = starIds.length; idx < len; idx++) {
            ImageView starView = (ImageView) findViewById(starIds[idx]);
            ViewGroup.LayoutParams params = starView.getLayoutParams();
            if (params != null) {
                params.width = starSize;
                params.height = starSize;
            }
        }
    }

    public void setLabelTextSize(int size) {
        // The size is read as dp, not sp.
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    /**
     * rating is on a 0-10 scale: each star is worth 2 points. For 7, 3.5 truncates to 3 and is then
     * raised to 4, giving three full stars and one half star, and the label reads "7". For 8 there
     * are four full stars, and
     * the label is "8", or "推荐" when showRatingAsText is false.
     */
    public void setRating(float rating, boolean showRatingAsText) {
        float ratingFrac = rating / 2;
        int ratingFull = (int) ratingFrac;
        boolean hasFraction = false;
        // The cast truncates, so any fractional part takes this branch; the extra star is
        // drawn as a half.
        if (ratingFrac > ratingFull) {
            hasFraction = true;
            ratingFull += 1;
        }

        // Edge cases follow from ratingFull. For 0 or any negative rating, no star is lit and the
        // label keeps its old text. For 11, ratingFull is 6, so all five stars are full, none is
        // the last lit one, and the label is not updated.
        for (int idx = 0, len = starIds.length; idx < len; idx++) {
            ImageView starView = (ImageView) findViewById(starIds[idx]);
            int iconId;
            if (idx < ratingFull) {
                if (idx == ratingFull - 1) {
                    if (showRatingAsText) {
                        // Whole ratings show without a decimal, so 7.0 reads "7", while 7.5 reads
                        // "7.5".
                        if ((float) (int) rating == rating) {
                            labelView.setText(String.valueOf((int) rating));
                        } else {
                            labelView.setText(String.valueOf(rating));
                        }
                    } else {
                        // A half star shares its label with the next whole star. For example, 3
                        // lights two stars (one half), so it shows "一般般", the same as 4.
                        labelView.setText(ratingLabels[idx]);
                    }
                    if (hasFraction) {
                        iconId = R.drawable.ic_bask_rating_half;
                    } else {
                        iconId = R.drawable.ic_bask_rating_select;
                    }
                } else {
                    iconId = R.drawable.ic_bask_rating_select;
                }
            } else {
                iconId = R.drawable.ic_bask_rating_normal;
            }
            starView.setImageResource(iconId);
        }

    }
}
