/*
 * Vertical, horizontally centred tile that inflates an icon and a title from a layout, is
 * clickable and focusable, and uses the theme's selectable item background for touch feedback.
 * setData loads the item's image URL into the icon through an image request, sets the title, and
 * switches to a semibold serif font when the style is 1. ShortcutItem carries the text, image URL,
 * an opaque tag and that style flag.
 */
package com.privinia.core.lego.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privinia.core.lego.R;

import app.image.request.ImageRequest;

import androidx.core.content.res.ResourcesCompat;

public class ShortcutView extends LinearLayout {

    public final TextView titleView;
    public final ImageView iconView;

    public ShortcutView(Context context) {
        this(context, null);
    }

    @SuppressLint("ResourceType")
    public ShortcutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        inflate(context, R.layout.shortcut_item_layout, this);
        setClickable(true);
        setFocusable(true);
        // Both ids must exist in shortcut_item_layout, or these fields are null and setData
        // throws.
        titleView = findViewById(R.id.tv);
        iconView = findViewById(R.id.iv);
        TypedValue outValue = new TypedValue();
        int sdk = Build.VERSION.SDK_INT;
        // With resolveRefs true the attribute resolves to a drawable resource id usable as
        // background.
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        setBackgroundResource(outValue.resourceId);
    }

    public void setData(ShortcutItem item) {
        // A null item leaves the current icon and title as they are.
        if (item == null) return;
        ImageRequest.Builder builder = new ImageRequest.Builder(this);
        builder.model = item.imageUrl;
        builder.into(iconView);
        titleView.setText(item.text);
        // Any other style leaves the previous typeface, so a reused view keeps the semibold font.
        if (item.style == 1) {
            Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.sourcehanserifcn_semibold);
            titleView.setTypeface(typeface);
        }
    }

    public void setText(String text) {
        try {
            titleView.setText(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class ShortcutItem {
        public String text;
        public String imageUrl;
        /**
         * Never read by this view; it travels with the item for the caller.
         */
        public Object tag;
        /**
         * 0 is plain; only 1 changes the font.
         */
        public int style = 0;

        public ShortcutItem(String text, String imageUrl, Object tag) {
            this.text = text;
            this.imageUrl = imageUrl;
            this.tag = tag;
        }
    }
}
