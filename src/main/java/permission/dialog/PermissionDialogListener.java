/*
 * Handles clicks on the permission rationale dialog built by PermissionRequester and passes the
 * user's choice to the runtime-permission RequestExecutor it was given: the cancel button cancels
 * the pending request, and the resume button lets it go ahead.
 */
package permission.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.privinia.core.zzalert.dialog.impl.ConfirmDialogView;
import com.privinia.zzkit.base.R;

import app.dialog.util.DialogViewUtil;
import com.yanzhenjie.permission.RequestExecutor;

public class PermissionDialogListener implements ConfirmDialogView.OnButtonClickListener {
    public final Context context;
    public final RequestExecutor executor;

    public PermissionDialogListener(PermissionRequester requester, Context context, RequestExecutor executor) {
        this.context = context;
        this.executor = executor;
    }

    // Falls back to the listener's default handling
    public void onClick(View view, String title) {
        DialogViewUtil.showConfirm(this, view, title);
    }

    @Override
    public boolean onDialogButtonClick(View view, String title, int index) {
        // Buttons are matched by their label text, not by index, so these strings must match the
        // labels PermissionRequester puts on the dialog. Any other label leaves the executor
        // untouched.
        if (TextUtils.equals(title, this.context.getString(R.string.cancel))) {
            this.executor.cancel();
        } else if (TextUtils.equals(title, this.context.getString(R.string.resume))) {
            this.executor.execute();
        }
        return true;
    }
}
