/*
 * Builds a dialog anchored to the bottom of the screen, holding a vertical column of centred text
 * rows, one per string in the array resource menuArrayRes. Each call to show creates and displays
 * a new dialog. A row's click passes its index and that dialog to the listener, which decides
 * whether to dismiss it.
 */
package app.core.kit.view.sheet.action;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

/**
 * A sheet of menu rows at the bottom of the screen; tapping a row tells the listener its index.
 */
public class ActionSheet {

    public interface OnItemClickListener {
        void onItemClick(int index, Dialog dialog);
    }

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(context);
    }

    public static class Builder {
        public final Context context;
        public int menuArrayRes;
        public OnItemClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Dialog show() {
            Dialog dialog = new Dialog(context);
            LinearLayout column = new LinearLayout(context);
            column.setOrientation(LinearLayout.VERTICAL);
            String[] menus = context.getResources().getStringArray(menuArrayRes);
            // This converts 16dp to pixels: at density 2.0, 16 * 2 = 32 px of padding on every
            // side of each row.
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            for (int i = 0; i < menus.length; i++) {
                // Copying to a final local lets each click lambda keep its own row's index.
                final int index = i;
                TextView row = new TextView(context);
                row.setText(menus[i]);
                row.setGravity(Gravity.CENTER);
                row.setPadding(padding, padding, padding, padding);
                row.setOnClickListener(v -> {
                    // The listener field is read at click time, so a listener set after show still
                    // gets clicks. With none set, taps do nothing and the dialog stays open.
                    if (listener != null) {
                        listener.onItemClick(index, dialog);
                    }
                });
                column.addView(row);
            }
            dialog.setContentView(column);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setGravity(Gravity.BOTTOM);
            }
            dialog.show();
            return dialog;
        }
    }
}
