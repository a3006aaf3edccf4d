/*
 * Chained setters collect a dialog's settings; create turns them into an AlertDialog and keeps it,
 * and show reuses that dialog or creates one, shows it, then sets the message gravity. Button
 * texts decide which buttons appear; a button's listener, if set, receives that button's text when
 * tapped. By default the dialog is cancelable and closes on an outside touch.
 */
package app.bask.imagevideo;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Builds a title/message dialog with up to two buttons; a button's listener receives the button's
 * text, and the dialog closes after it.
 */
public class DialogBuilder {
    public final Context context;
    public int style;
    public String title;
    public String message;
    public String positiveText;
    public StringListener positiveListener;
    public String negativeText;
    public StringListener negativeListener;
    public boolean cancelable = true;
    public boolean canceledOnTouchOutside = true;
    /**
     * 0 leaves the message's gravity as the platform lays it out.
     */
    public int gravity;
    /**
     * Filled by create; show uses it instead of building a new dialog, so setter calls made after
     * create do not reach a dialog shown later.
     */
    public AlertDialog dialog;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public DialogBuilder setStyle(int style) {
        this.style = style;
        return this;
    }

    public DialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public DialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public DialogBuilder setPositiveButton(String text, StringListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    public DialogBuilder setNegativeButton(String text, StringListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    public DialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public DialogBuilder setCanceledOnTouchOutside(boolean cancel) {
        this.canceledOnTouchOutside = cancel;
        return this;
    }

    public DialogBuilder setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public DialogBuilder setPositiveButton(String text, StringCallback callback) {
        // Adapts a StringCallback to StringListener through its onResult; a null callback leaves
        // the button without a listener.
        return setPositiveButton(text, callback == null ? null : (StringListener) callback::onResult);
    }

    /** The only button of a notice: its callback runs, then the dialog closes. */
    public DialogBuilder setAcknowledgeButton(String text, StringCallback callback) {
        return setPositiveButton(text, callback);
    }

    /** Builds the dialog (shown by show()). */
    public AlertDialog create() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable);
        // A null text adds no button, even when a listener is set.
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, (dialog, which) -> {
                // Reads the fields at tap time, not at create time, so a setter called after
                // create changes what the listener gets, though not the button label.
                if (positiveListener != null) positiveListener.onValue(positiveText);
            });
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, (dialog, which) -> {
                if (negativeListener != null) negativeListener.onValue(negativeText);
            });
        }
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return dialog;
    }

    public AlertDialog show() {
        AlertDialog dialog = this.dialog != null ? this.dialog : create();
        dialog.show();
        android.widget.TextView messageView = dialog.findViewById(android.R.id.message);
        // The message view is looked up after show, once the dialog's layout is in place; if there
        // is no view or the gravity is 0, nothing changes.
        if (messageView != null && gravity != 0) {
            messageView.setGravity(gravity);
        }
        return dialog;
    }
}
