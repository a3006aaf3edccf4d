/*
 * A confirmation dialog for deleting media, with a cancel text, a confirm text and a close icon.
 * setConfirmListener stores the callback and also shows the dialog, so it is how the dialog is
 * opened. Each of the three clicks dismisses the dialog, only confirm runs the callback, and every
 * click is reported to the Sensors analytics helper.
 */
package com.privinia.client.android.editor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.client.android.editor.R;

public class BaskMediaDeleteDialog extends Dialog implements View.OnClickListener{

    public ConfirmListener confirmListener;

    public BaskMediaDeleteDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
        show();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.tv_left) {
            dismiss();
        } else if (v.getId() == R.id.tv_right) {
            // An exception from the callback is swallowed so that dismiss() below still runs.
            try {
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            } catch (Exception ignored) {

            }
            dismiss();
        } else if (v.getId() == R.id.iv_close) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views only exist after setContentView, so the click wiring has to happen here, when
        // the dialog is first shown.
        setContentView(R.layout.layout_dialog_bask_delete_media);
        findViewById(R.id.tv_left).setOnClickListener(this);
        findViewById(R.id.tv_right).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    public interface  ConfirmListener{
        void onConfirm();
    }
}
