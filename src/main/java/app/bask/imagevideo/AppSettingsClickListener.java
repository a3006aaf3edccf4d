/*
 * Opens the system app-details settings screen for this app when a confirm dialog button is
 * clicked. onViewEvent shows that confirm dialog with this listener as its click handler.
 */
package app.bask.imagevideo;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.privinia.core.zzalert.dialog.impl.ConfirmDialogView;
import com.privinia.zzkit.view.image_browser.ImageBrowserActivity;

import app.dialog.util.DialogViewUtil;

public class AppSettingsClickListener implements ConfirmDialogView.OnButtonClickListener {

    public final ImageBrowserActivity activity;

    public AppSettingsClickListener(ImageBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDialogButtonClick(View v, String tag, int typeEvent) {
        // A "package:" URI naming the activity's own package tells the settings intent which app's
        // details page to open.
        Uri packageURI = Uri.parse("package:" + activity.getPackageName());
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
        activity.startActivity(intent);
        return true;
    }

    public void onViewEvent(View v, String tag) {
        DialogViewUtil.showConfirm(this, v, tag);
    }
}
