/*
 * Shows a small badge of centred white 9 sp text on a rounded filled background, with corner
 * radius and side padding scaled by screen density. setVipLevel only prefixes the level with "V",
 * so "3" shows as "V3" and a null level shows "Vnull".
 */
package com.privinia.zzkit.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The small badge beside a user's name giving the user's VIP level.
 */
public class UserVipIconView extends AppCompatTextView {

    public UserVipIconView(Context context) {
        this(context, null);
    }

    public UserVipIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        GradientDrawable badge = new GradientDrawable();
        badge.setColor(Color.parseColor("#F5A623"));
        badge.setCornerRadius(getResources().getDisplayMetrics().density * 6);
        setBackground(badge);
        // Density times 4 turns 4 dp into pixels, truncated to a whole pixel; for example, 4 ×
        // 2.75 gives 11.
        int padding = (int) (getResources().getDisplayMetrics().density * 4);
        setPadding(padding, 0, padding, 0);
    }

    public void setVipLevel(String level) {
        setText("V" + level);
    }
}
