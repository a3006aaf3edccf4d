/*
 * Opens the system app-details settings screen for the host app when the confirm dialog's button
 * is clicked, using the browser activity given to the constructor; a dismissal is handed to
 * DialogViewUtil.showConfirm with this listener, the view and the string.
 */
package app.bask.imagevideo;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.privinia.core.zzalert.dialog.impl.ConfirmDialogView;
import com.privinia.zzkit.view.image_browser.BaskImgVideoBrowserActivity;

import app.dialog.util.DialogViewUtil;

public class PermissionDialogListener implements ConfirmDialogView.OnButtonClickListener {
    public final BaskImgVideoBrowserActivity activity;

    public PermissionDialogListener(BaskImgVideoBrowserActivity baskImgVideoBrowserActivity) {
        this.activity = baskImgVideoBrowserActivity;
    }

    @Override
    public boolean onDialogButtonClick(View view, String str, int which) {
        // A "package:" URI with this app's package name makes the settings action open this app's
        // own details page.
        Uri parse = Uri.parse("package:" + this.activity.getPackageName());
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", parse);
        this.activity.startActivity(intent);
        return true;
    }

    public void onDismiss(View view, String str) {
        DialogViewUtil.showConfirm(this, view, str);
    }
}
