/*
 * Shows a confirm dialog with the given text over a view through DialogViewUtil, passing itself as
 * the button listener, and returns true for every button click.
 */
package app.album.video;

import android.view.View;

import com.privinia.core.zzalert.dialog.impl.ConfirmDialogView;

import app.dialog.util.DialogViewUtil;

public class TipDialogListener implements ConfirmDialogView.OnButtonClickListener {
    public TipDialogListener(AlbumPhotoFragment host) {
    }

    public void onShow(View view, String str) {
        DialogViewUtil.showConfirm(this, view, str);
    }

    @Override
    public boolean onDialogButtonClick(View view, String str, int i) {
        return true;
    }
}
