package permission.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.privinia.core.zzalert.dialog.impl.ConfirmDialogView;
import com.privinia.zzkit.base.R;

import app.dialog.util.DialogViewUtil;
import g.o.a.c.e_2;
import g.o.a.f_2;

public class PermissionDialogListener implements ConfirmDialogView.ButtonListener {
    public final Context context;
    public final f_2 executor;

    public PermissionDialogListener(PermissionRequester requester, Context context, f_2 executor) {
        this.context = context;
        this.executor = executor;
    }

    // Falls back to the listener's default handling
    @Override
    public void onClick(View view, String title) {
        DialogViewUtil.showConfirm(this, view, title);
    }

    @Override
    public boolean onClick(View view, String title, int index) {
        if (TextUtils.equals(title, this.context.getString(R.string.cancel))) {
            ((e_2) this.executor).a();
        } else if (TextUtils.equals(title, this.context.getString(R.string.resume))) {
            ((e_2) this.executor).b();
        }
        return true;
    }
}
