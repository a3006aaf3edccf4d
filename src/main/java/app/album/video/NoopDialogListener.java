/*
 * Confirm dialog button listener whose click handler returns true and does nothing else. onShow
 * passes this listener, a view and a text to DialogViewUtil.showConfirm. Both constructors ignore
 * their argument.
 */
package app.album.video;

import android.view.View;

import com.privinia.client.android.editor.BaskImageBrowserActivity;
import com.privinia.core.zzalert.dialog.impl.ConfirmDialogView;

import app.dialog.util.DialogViewUtil;

public class NoopDialogListener implements ConfirmDialogView.OnButtonClickListener {

    @Override
    public boolean onDialogButtonClick(View view, String str, int i2) {
        return true;
    }

    public NoopDialogListener(BaskImageBrowserActivity baskImageBrowserActivity) {
    }

    public NoopDialogListener(AlbumPhotoFragment host) {
    }

    public void onShow(View view, String str) {
        DialogViewUtil.showConfirm(this, view, str);
    }
}
