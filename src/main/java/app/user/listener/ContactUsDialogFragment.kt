/*
 * Shows the contact-us layout inside a bottom sheet dialog created by the superclass.
 */
package app.user.listener

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.privinia.client.android.module_user.R
import share.sheet.SafeDialogFragment

class ContactUsDialogFragment : SafeDialogFragment() {

    companion object {
        fun newInstance(): ContactUsDialogFragment {
            return ContactUsDialogFragment()
        }
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws ClassCastException unless the superclass creates a BottomSheetDialog.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        val view: View = View.inflate(context, R.layout.sheet_dialog_constact_us, null)
        // The content's parent only exists after setContentView; it is then made transparent so
        // the sheet container's own background doesn't show behind the layout.
        dialog.setContentView(view)
        (view.parent as View).background = ColorDrawable(Color.TRANSPARENT)

        return dialog
    }
}
