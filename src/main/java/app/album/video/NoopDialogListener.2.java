package app.album.video;

import android.view.View;

import com.privinia.core.zzalert.dialog.impl.ConfirmDialogView;

import app.dialog.util.DialogViewUtil;

/**
 * Shows the confirm dialog; every button closes it and nothing else happens.
 */
public class NoopDialogListener implements ConfirmDialogView.ConfirmListener {
    public NoopDialogListener(AlbumPhotoFragment host) {
    }

    @Override
    public void onShow(View view, String str) {
        DialogViewUtil.showConfirm(this, view, str);
    }

    @Override
    public boolean onButtonClick(View view, String str, int i) {
        return true;
    }
}
