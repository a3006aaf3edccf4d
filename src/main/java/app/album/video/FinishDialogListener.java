/*
 * Confirm-dialog listener for the album screen that finishes the host activity when the confirm
 * label is pressed. Other labels do nothing, and nothing is finished when the fragment is no
 * longer attached to an activity. Every click returns true.
 */
package app.album.video;

import android.view.View;

import com.privinia.core.zzalert.dialog.impl.ConfirmDialogView;

import app.dialog.util.DialogViewUtil;

public class FinishDialogListener implements ConfirmDialogView.OnButtonClickListener {
    public final AlbumPhotoFragment host;

    public void onShow(View view, String str) {
        DialogViewUtil.showConfirm(this, view, str);
    }

    public FinishDialogListener(AlbumPhotoFragment host) {
        this.host = host;
    }

    @Override
    public boolean onDialogButtonClick(View view, String str, int i) {
        if ("确定".equals(str)) {
            if (host.getActivity() != null) {
                host.getActivity().finish();
            }
        }
        return true;
    }
}
