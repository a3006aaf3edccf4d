/*
 * Puts this FrameLayout into a new Dialog each time show runs, styled from a DialogConfig: white
 * rounded background, size, gravity, dim and cancel rules. The state field follows the dialog
 * through Showing, Show, Dismissing and Dismiss. The static accessors let other classes, such as
 * DismissTask, read and set the dialog, the state and the dismiss callback. Subclasses build their
 * content and then call show, which uses the config from setPopupInfo or makes a default one.
 */
package com.privinia.core.zzalert.dialog.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import app.dialog.anim.AnimationListener;
import app.dialog.model.DialogState;
import app.dialog.task.DialogConfig;
import app.dialog.task.DismissTask;

/**
 * A dialog's content view, shown in a window as its DialogConfig (popup info) says; a cancel (back
 * key when cancelable, a touch outside) tells the config's listener onCancel.
 */
public class CommonDialogView extends FrameLayout {
    public DialogConfig config;
    public Dialog dialog;
    /**
     * Starts as Dismiss. show sets Showing before the dialog is built and Show after dialog.show
     * returns.
     */
    public DialogState state = DialogState.Dismiss;
    public Runnable dismissCallback;

    public CommonDialogView(Context context) {
        super(context);
    }

    public void setPopupInfo(DialogConfig config) {
        this.config = config;
    }

    public void show() {
        if (config == null) {
            config = new DialogConfig(getContext());
        }
        state = DialogState.Showing;
        // onShowStart runs before the new Dialog for this call is created.
        AnimationListener listener = config.animationListener;
        if (listener != null) listener.onShowStart(this);
        // Each call creates a new Dialog, which replaces the one held in the field.
        dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(config.cornerRadius);
        setBackground(background);
        // A width or height of 0 or less means wrap content. For example, width 0 and height 600
        // give WRAP_CONTENT by 600 px.
        dialog.setContentView(this, new ViewGroup.LayoutParams(
                config.width > 0 ? config.width : ViewGroup.LayoutParams.WRAP_CONTENT,
                config.height > 0 ? config.height : ViewGroup.LayoutParams.WRAP_CONTENT));
        // The window's own background is cleared so only the rounded drawable on this view shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(config.gravity);
        if (!config.shadowEnabled) dialog.getWindow().setDimAmount(0f);
        dialog.setCancelable(config.cancelable);
        // Boolean.TRUE.equals treats a null dismissOnTouchOutside as false.
        dialog.setCanceledOnTouchOutside(Boolean.TRUE.equals(config.dismissOnTouchOutside));
        // Only a cancel (back key or outside touch) lands here. It sets Dismiss directly instead
        // of going through dismiss and DismissTask.
        dialog.setOnCancelListener(d -> {
            state = DialogState.Dismiss;
            if (config.animationListener != null) config.animationListener.onCancel();
        });
        dialog.show();
        state = DialogState.Show;
    }

    public void dismiss() {
        // Marks the view Dismissing before the task runs. The task receives this view and can
        // reach its dialog and callback through the static accessors below.
        state = DialogState.Dismissing;
        new DismissTask(this).run();
    }

    public void onDismiss() {
    }

    public static Runnable getDismissCallback(CommonDialogView view) {
        return view.dismissCallback;
    }

    public static void setDismissCallback(CommonDialogView view, Runnable callback) {
        view.dismissCallback = callback;
    }

    public static void setDialogState(CommonDialogView view, DialogState state) {
        view.state = state;
    }

    public static Dialog getDialog(CommonDialogView view) {
        return view.dialog;
    }
}
