package app.album.video;

import android.view.View;

import com.privinia.client.android.editor.BaskImageBrowserActivity;
import com.privinia.core.zzalert.dialog.impl.ConfirmDialogView;

/**
 * Confirm-dialog listener that does nothing; returning true lets the dialog close.
 */
public class NoopDialogListener implements ConfirmDialogView.OnButtonClickListener {

    @Override
    public boolean onDialogButtonClick(View view, String str, int i2) {
        return true;
    }

    public NoopDialogListener(BaskImageBrowserActivity baskImageBrowserActivity) {
    }
}
