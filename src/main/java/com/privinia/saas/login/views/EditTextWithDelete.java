/*
 * Provides a text field that shows a clear icon in its right-hand drawable slot only while it has
 * focus and contains text, and clears the text when that icon is tapped. Focus changes and text
 * changes both call setClearIconVisible, which swaps only the right drawable and keeps the other
 * three.
 */
package com.privinia.saas.login.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.privinia.saas.login.R;

import device.DeviceInfo;

public class EditTextWithDelete extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {
    public Drawable clearIcon;
    /**
     * Mirrors the current focus state so that onTextChanged shows the icon only while the field is
     * focused.
     */
    public boolean focused;

    public EditTextWithDelete(Context context) {
        this(context, null, android.R.attr.editTextStyle);
    }

    public EditTextWithDelete(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public EditTextWithDelete(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Index 2 is the right drawable. Any icon set there in the layout is used, and the bundled
        // icon is the fallback.
        clearIcon = getCompoundDrawables()[2];

        if (clearIcon == null) {
            clearIcon = this.getResources().getDrawable(R.drawable.icon_delete_63_face_login);
        }
        // The bounds must be set here because setCompoundDrawables uses the drawable's own bounds.
        // A 21dp square gives the same size on every density.
        clearIcon.setBounds(0, 0, DeviceInfo.dpToPx(context, 21.0F), DeviceInfo.dpToPx(context, 21.0F));
        // The icon starts hidden because a new field has neither focus nor text.
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        focused = hasFocus;
        if (hasFocus) {
            // On gaining focus the icon appears only if text is already present. Losing focus
            // always hides it.
            setClearIconVisible(getText().length() > 0);
        } else {
            this.setClearIconVisible(false);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if (focused) {
            setClearIconVisible(charSequence.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                // The tap counts only when it falls between the icon's left edge and the right
                // padding. For example, with width 300, paddingRight 10 and totalPaddingRight 80,
                // x must lie strictly between 220 and 290.
                boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                        && event.getX() < (getWidth() - getPaddingRight());
                if (touchable) {
                    // Clearing the text calls onTextChanged with length 0, which hides the icon
                    // again while the field is focused.
                    this.setText("");
                }
            }
        }

        // The event is still passed to the base class, so normal cursor and focus handling runs
        // even after a clear.
        return super.onTouchEvent(event);
    }

    public void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        // Only the right slot changes, so any left, top or bottom drawables set in the layout are
        // kept.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }
}
