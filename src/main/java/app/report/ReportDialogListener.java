/*
 * Connects the report confirm dialog's button to ReportDialogFragment.submitReport.
 */
package app.report;

import android.view.View;

import app.dialog.util.DialogViewUtil;

import com.privinia.core.zzalert.dialog.impl.ConfirmDialogView;

public class ReportDialogListener implements ConfirmDialogView.OnButtonClickListener {
    public final ReportDialogFragment owner;

    public ReportDialogListener(ReportDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onDialogButtonClick(View view, String btnTitle, int type) {
        this.owner.submitReport();
        return true;
    }

    /**
     * Passes itself, the clicked view and the title to DialogViewUtil.showConfirm.
     */
    public void onButtonEvent(View view, String btnTxt) {
        DialogViewUtil.showConfirm(this, view, btnTxt);
    }
}
