/*
 * Builds its whole layout in code on each show: a column 280 dp wide holding the title, the
 * message, the optional anchor view and an equal-width row of text buttons. show makes sure a
 * config exists and copies dialogCallback into it as the animation listener, so show-start and
 * cancel events reach the caller. The base class then puts the view in a dialog. Set the buttons
 * and listeners before show, because the views are built only then.
 */
package com.privinia.core.zzalert.dialog.impl;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privinia.core.zzalert.dialog.core.CommonDialogView;

import java.util.ArrayList;
import java.util.List;

import app.dialog.anim.AnimationListener;
import app.dialog.task.DialogConfig;

/**
 * A confirm dialog: an optional title, a message, the config's anchor view (a caller's own
 * content, such as a list of reasons) and a row of buttons. A button click asks the listener,
 * which returns true to close the dialog.
 */
public class ConfirmDialogView extends CommonDialogView {

    public interface OnButtonClickListener {
        boolean onDialogButtonClick(View view, String text, int index);
    }

    public final String title;
    public final String message;
    /**
     * Empty by default, which gives an empty button row. setButtons keeps the caller's list itself
     * rather than a copy.
     */
    public List<String> buttons = new ArrayList<>();
    public OnButtonClickListener listener;
    public AnimationListener dialogCallback;

    public ConfirmDialogView(Context context, String title, String message) {
        super(context);
        this.title = title;
        this.message = message;
    }

    public void setButtons(List<String> buttons) {
        this.buttons = buttons;
    }

    public void setListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    public void setDialogCallback(AnimationListener callback) {
        this.dialogCallback = callback;
    }

    @Override
    public void show() {
        // This makes the same default the base class would, but earlier, because the config's
        // fields are read below before super.show.
        if (config == null) {
            setPopupInfo(new DialogConfig(getContext()));
        }
        if (dialogCallback != null) {
            // Replaces any animation listener already in the config.
            config.animationListener = dialogCallback;
        }
        // Clears the column from an earlier show, so a second call does not stack a second one.
        removeAllViews();
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(20);
        column.setPadding(padding, padding, padding, dp(12));
        if (!TextUtils.isEmpty(title)) {
            column.addView(text(title, 17, Color.parseColor("#333333")));
        }
        column.addView(text(message, 15, Color.parseColor("#666666")));
        if (config.anchorView != null) {
            // Sits between the message and the buttons, with whatever layout params it already
            // carries.
            column.addView(config.anchorView);
        }
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < buttons.size(); i++) {
            final int index = i;
            final String label = buttons.get(i);
            TextView button = text(label, 15, Color.parseColor("#E62828"));
            button.setPadding(0, dp(12), 0, dp(4));
            button.setOnClickListener(v -> {
                // With no listener, every button closes the dialog. With one, a false return keeps
                // the dialog open.
                if (listener == null || listener.onDialogButtonClick(v, label, index)) {
                    dismiss();
                }
            });
            // Width 0 with weight 1 splits the row evenly. For example, three buttons each take a
            // third of the 240 dp left inside the 20 dp side paddings.
            row.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        column.addView(row);
        addView(column, new LayoutParams(dp(280), LayoutParams.WRAP_CONTENT));
        super.show();
    }

    private TextView text(String value, int sizeSp, int color) {
        TextView view = new TextView(getContext());
        view.setText(value);
        // The unit is given explicitly as sp.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private int dp(int value) {
        // Converts dp to pixels with the display density and truncates. For example, 20 dp at
        // density 2.75 gives 55 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
