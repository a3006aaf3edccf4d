/*
 * Confirm dialog built on BaseDialog's hooks: the chained setters fill fields, createContentView
 * draws the message as padded text, createFooterView builds a row of two equal-width buttons, and
 * bindListeners wires them. The header hook returns null and the other hooks are empty. Each
 * button dismisses the dialog before calling its listener, so a listener sees a closed dialog.
 */
package app.bask.imagevideo;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A message with a cancel and a confirm button on BaseDialog's frame; each button closes the
 * dialog, then tells its listener (if any).
 */
public class CommonDialog extends BaseDialog {
    public int style;
    public String content;
    /**
     * The default centres the message; setGravity takes any Gravity flags.
     */
    public int gravity = Gravity.CENTER;
    public String negativeText;
    public OnNegativeClickListener negativeListener;
    public String positiveText;
    public OnPositiveClickListener positiveListener;
    /**
     * Set by createFooterView and read by bindListeners, so the footer must be built before the
     * listeners are bound, or these are null.
     */
    public TextView negativeButton;
    public TextView positiveButton;

    public CommonDialog(Context context) {
        super(context);
    }

    public CommonDialog setStyle(int style) {
        this.style = style;
        return this;
    }

    public CommonDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public CommonDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public CommonDialog setNegativeButton(String text, OnNegativeClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    public CommonDialog setPositiveButton(String text, OnPositiveClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    /**
     * Only ends the chain; nothing is built here, since the view hooks below build the views.
     */
    public CommonDialog create() {
        return this;
    }

    @Override
    public View createHeaderView() {
        return null;
    }

    @Override
    public View createContentView() {
        TextView message = new TextView(context);
        message.setText(content);
        message.setGravity(gravity);
        message.setTextColor(Color.parseColor("#333333"));
        // 20dp as pixels: at density 2.0 this is 40px on every side; the cast truncates, so
        // density 1.33 gives 26.6, which becomes 26px.
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        message.setPadding(padding, padding, padding, padding);
        return message;
    }

    @Override
    public View createFooterView() {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        negativeButton = button(negativeText, Color.parseColor("#666666"));
        positiveButton = button(positiveText, Color.parseColor("#E62828"));
        // Width 0 with weight 1 for each button splits the row into two equal halves.
        row.addView(negativeButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        row.addView(positiveButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return row;
    }

    public final TextView button(String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setGravity(Gravity.CENTER);
        // 12dp above and below and none at the sides, since the weighted width already spans half
        // the row.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        button.setPadding(0, padding, 0, padding);
        return button;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void loadData() {
    }

    @Override
    public void bindListeners() {
        negativeButton.setOnClickListener(v -> {
            dismiss();
            if (negativeListener != null) {
                negativeListener.onClick(this);
            }
        });
        positiveButton.setOnClickListener(v -> {
            dismiss();
            if (positiveListener != null) {
                positiveListener.onClick(this);
            }
        });
    }

    @Override
    public void onDialogReady() {
    }
}
