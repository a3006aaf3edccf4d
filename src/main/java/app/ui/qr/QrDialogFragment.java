/*
 * Shows a dialog with a transparent window and three tappable views. The tv1 view is wired to this
 * fragment's onClick, which first runs the caller-supplied clickListener and then dismisses, while
 * the cancel icon and tv2 only dismiss. clickListener is a plain public field, so it must be set
 * before the user taps tv1 and is never saved with the fragment's state. The remaining lifecycle
 * overrides only report resume, visibility and view-creation events to Sensors Analytics after any
 * required super call. QrWebViewClient creates this dialog, fills in the listener and shows it.
 */
package app.ui.qr;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.core.compat.R;

import app.base.common.util.StringUtils;

public class QrDialogFragment extends DialogFragment implements View.OnClickListener {

    public View.OnClickListener clickListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Level 3 is Android's debug log level, so this log line is written only when fragment
        // debug logging is turned on.
        if (FragmentManager.isLoggingEnabled(3)) {
            StringUtils.logDebug("onCreateDialog called for DialogFragment ", this, "FragmentManager");
        }
        Dialog dialog = new Dialog(requireContext(), getTheme());
        // The transparent window background lets the inflated layout define the dialog's visible
        // shape; a dialog without a window is returned as is.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The listener runs before dismiss, so it still sees the dialog as showing; with no
        // listener set, a tap on tv1 simply closes the dialog.
        if (clickListener != null) {
            clickListener.onClick(v);
        }
        // Dismissal happens whatever the listener does, so any result it produces later cannot
        // rely on this dialog being shown.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_dialog_qr, container, false);
        // Cancel and tv2 close the dialog without calling clickListener, so only tv1 triggers the
        // caller's action.
        view.findViewById(R.id.iv_cancel).setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        view.findViewById(R.id.tv2).setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Routes tv1 through onClick so the caller's listener and the dismiss run in that fixed
        // order.
        view.findViewById(R.id.tv1).setOnClickListener(this);
        return view;
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
