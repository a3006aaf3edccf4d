/*
 * A vertical LinearLayout built in code that holds an ImageView and a TextView, seeded from the
 * android:src and android:text attributes of its layout tag. The checked flag is mirrored into the
 * selected state of both children, so selector drawables and colour lists decide the look. A tap
 * reaches onClick, which calls toggle (notifying OnCheckChangedListener) and then
 * OnItemClickListener, in that order. A subclass that overrides onClick replaces this whole path.
 */
package com.privinia.core.utilebar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.account.UserAccount;
import app.filter.Filters;

/**
 * One item of the bottom util bar: an icon over a title/count, checkable (favourite, like, ...).
 * A tap toggles it and tells the listeners (a signed-out user's tap opens the login instead);
 * setChecked only shows a state.
 */
public class SelteLixItemView extends LinearLayout implements Checkable, View.OnClickListener {

    public interface OnItemClickListener {
        void onItemClick(SelteLixItemView view, boolean checked);
    }

    public interface OnCheckChangedListener {
        void onCheckedChanged(SelteLixItemView view, boolean checked);
    }

    public final ImageView iconView;
    public final TextView titleView;
    /** Icon given in the layout (android:src), -1 when none. */
    public int iconResId = -1;
    /** Title given in the layout (android:text), null when none. */
    public String titleText;
    public boolean checked;
    public Filters cacheSource;
    public OnItemClickListener onItemClickListener;
    public OnCheckChangedListener onCheckChangedListener;

    public SelteLixItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        if (attrs != null) {
            // Attributes are read straight from the android namespace, so no custom styleable is
            // needed. A missing value yields -1.
            iconResId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", -1);
            // The text may be a string resource or a literal. A resource id is resolved through
            // the context; otherwise the raw attribute value is used, which is null when the
            // attribute is absent.
            int textRes = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", -1);
            titleText = textRes != -1 ? context.getString(textRes) : attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text");
        }
        iconView = new ImageView(context);
        titleView = new TextView(context);
        // A bare number passed to setTextSize is taken in sp units.
        titleView.setTextSize(10);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        if (iconResId != -1) {
            iconView.setImageResource(iconResId);
        }
        if (titleText != null) {
            titleView.setText(titleText);
        }
        // The view is its own click listener, so any later setOnClickListener call replaces
        // onClick and the toggle path with it.
        setOnClickListener(this);
    }

    public void setRepository(Filters repository) {
        this.cacheSource = repository;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnCheckChangedListener(OnCheckChangedListener listener) {
        this.onCheckChangedListener = listener;
    }

    public void setText(String text) {
        titleView.setText(text);
    }

    public String getText() {
        return titleView.getText().toString();
    }

    @Override
    public void setChecked(boolean checked) {
        // This does not notify OnCheckChangedListener; only toggle does. Code that restores a
        // saved state can therefore call it without firing callbacks.
        this.checked = checked;
        iconView.setSelected(checked);
        titleView.setSelected(checked);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        // The listener receives the new value, because it is read after setChecked has changed it.
        setChecked(!checked);
        if (onCheckChangedListener != null) {
            onCheckChangedListener.onCheckedChanged(this, checked);
        }
    }

    @Override
    public void onClick(View v) {
        // A signed-out user signs in first; the item keeps its state.
        if (!UserAccount.isLoggedIn() && getContext() instanceof FragmentActivity) {
            // The login callback is empty, so the user taps again after signing in. A context that
            // is not a FragmentActivity skips this branch and goes on to toggle.
            UserAccount.login((FragmentActivity) getContext(), () -> {});
            return;
        }
        // Toggling comes first so the item listener sees the state after the tap: an unchecked
        // item becomes checked, and onItemClick receives true.
        toggle();
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(this, checked);
        }
    }
}
