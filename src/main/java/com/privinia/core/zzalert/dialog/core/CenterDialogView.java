package com.privinia.core.zzalert.dialog.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.privinia.zzkit.base.R;

import app.dialog.task.DialogConfig;

/**
 * A dialog in the middle of the screen whose content is the layout getImplLayoutId names; bindViews
 * fills it when it is shown, and its close button (iv_close) dismisses it.
 */
public class CenterDialogView extends CommonDialogView {
    public DialogConfig dialogConfig;
    public View closeButton;

    public CenterDialogView(Context context) {
        super(context);
    }

    public int getImplLayoutId() {
        return 0;
    }

    public void bindViews() {
        removeAllViews();
        if (getImplLayoutId() != 0) {
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
        }
        closeButton = findViewById(R.id.iv_close);
        if (closeButton == null) {
            closeButton = new View(getContext());
        }
        closeButton.setOnClickListener(v -> dismiss());
    }

    /** Fills the dialog's own content after bindViews found its views; nothing in this base. */
    public void initDialogContent() {
    }

    @Override
    public void show() {
        // Without its own dialogConfig, the one set through setPopupInfo stays (show makes a
        // default when none is set)
        setPopupInfo(dialogConfig != null ? dialogConfig : config);
        bindViews();
        super.show();
    }
}
