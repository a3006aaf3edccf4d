/*
 * A row of five star images used as a rating input. setStarNum rebuilds every child and highlights
 * the first num stars. A star's view id is its 1-based position. Clicking a star rebuilds the row
 * with that count, runs a short scale animation, and reports the zero-based position to the
 * listener. Star size and spacing are computed in init and stored in static fields.
 */
package com.privinia.client.android.editor.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import c.A.g_2;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.privinia.client.android.editor.R$drawable;

import app.core.editor.ui.bask.view.StarAnimatorListener;

public class BaskRatingBar extends LinearLayout {

    /**
     * Static, so every instance shares these values and each init overwrites them.
     */
    public static int starMargin, starSize;

    public StarClickListener starClickListener;

    public int starCount;

    public BaskRatingBar(Context context) {
        super(context);
        init();
    }

    public static void animateStar(BaskRatingBar bar, int position, int id) {
        bar.animateStarAt(position, id);
    }

    public BaskRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaskRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setOnStarClickListener(StarClickListener l) {
        starClickListener = l;
    }
    //设置星星个数
    public void setStarNum(final int num) {
        starCount = num;
        removeAllViews();
        for (int i = 0; i < 5; i++) {
            LayoutParams layoutParams = new LayoutParams(starSize, starSize);
            ImageView image = new ImageView(getContext());
            if (i < num) {
                image.setImageResource(R$drawable.ic_bask_rating_select);
            } else {
                image.setImageResource(R$drawable.ic_bask_rating_normal);
            }

            // Stars rest at 20/22 of full size, about 0.91, and grow to full size only during the
            // click animation.
            float standardScale = 20f / 22f;

            image.setScaleX(standardScale);
            image.setScaleY(standardScale);

            image.setId(i + 1);
            image.setOnClickListener(v -> {
                // num is captured when the row is built, so a row built with 0 ignores clicks and
                // acts as a read-only display.
                if (num == 0) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Clicking the star that already matches the count does nothing, so repeated taps
                // do not replay the animation.
                if (starCount == v.getId()) { // 连续点击只显示一次动画
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                setStarNum(v.getId());
                // After the rebuild, the first child is animated, and the clicked id goes to
                // StarAnimatorListener.
                animateStarAt(0, v.getId());
                if (starClickListener != null) {
                    // Converts the 1-based id to a zero-based position. For example, the third
                    // star reports 2.
                    starClickListener.onStarClick(v.getId() - 1);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            // Each star except the last gets a right margin of starMargin.
            layoutParams.setMargins(0, 0, i == 4 ? 0 : starMargin, 0);
            addView(image, layoutParams);
        }
    }


    public final void init() {
        starMargin = g_2.b(getContext(), 10);
        g_2.b(getContext(), 20);
        starSize = g_2.b(getContext(), 22);
        // A new bar starts with all five stars highlighted.
        setStarNum(5);
    }

    /**
     * Two 100 ms steps play one after the other: first from the resting scale up to 1, then back
     * down. The StarAnimatorListener is attached to the first step only.
     */
    public final void animateStarAt(final int position, int id) {
        ImageView animatingImage = (ImageView) getChildAt(position);

        float standardScale = 20f / 22f;

        // divide in 2 steps, the first is big
        AnimatorSet shrinkGrow = new AnimatorSet();
        shrinkGrow.setDuration(100);
        shrinkGrow.playTogether(
                ObjectAnimator.ofFloat(animatingImage, "scaleX", standardScale, 1),
                ObjectAnimator.ofFloat(animatingImage, "scaleY", standardScale, 1));
        shrinkGrow.addListener(new StarAnimatorListener(this, animatingImage, id));

        AnimatorSet middle = new AnimatorSet();
        middle.setDuration(100);
        middle.playTogether(
                ObjectAnimator.ofFloat(animatingImage, "scaleX", 1, standardScale),
                ObjectAnimator.ofFloat(animatingImage, "scaleY", 1, standardScale));

        AnimatorSet result = new AnimatorSet();
        result.play(shrinkGrow).before(middle);
        result.start();
    }

    public interface StarClickListener {

        /**
         * 当星星点击
         *
         * @param pos 星星的位置（从0开始）
         */
        void onStarClick(int pos);

    }
}
