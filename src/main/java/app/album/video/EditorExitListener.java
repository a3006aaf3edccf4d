/*
 * Handles the buttons of the confirm dialog shown while a publish is running. The exit-confirm
 * label marks the upload as cancelled, hides the upload view and stops the running video upload.
 * Any other label clears the exiting flag and submits the publish again. Both paths clear the
 * publishing flag, and every click returns true.
 */
package app.album.video;

import android.view.View;

import com.privinia.core.zzalert.dialog.impl.ConfirmDialogView;

import app.album.video.upload.VideoUploader;
import app.dialog.util.DialogViewUtil;

public class EditorExitListener implements ConfirmDialogView.OnButtonClickListener {
    public final BaskPublishFragment owner;

    public EditorExitListener(BaskPublishFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onDialogButtonClick(View view, String str, int i) {
        if ("确定退出".equals(str)) {
            BaskPublishFragment.setUploadCancelled(owner, true);
            BaskPublishFragment.setPublishing(owner, false);
            BaskPublishFragment.hideUpload(owner);
            if (BaskPublishFragment.getVideoUploader(owner) != null) {
                VideoUploader videoUploader = BaskPublishFragment.getVideoUploader(owner);
                // The service is paused and the task is marked cancelled only when both a task and
                // its service exist; the uploader is set inactive either way.
                if (videoUploader.task != null && videoUploader.task.uploadService != null) {
                    videoUploader.task.uploadService.pause();
                    videoUploader.task.cancelled = true;
                }
                videoUploader.active = false;
            }
        } else {
            BaskPublishFragment.setExiting(owner, false);
            BaskPublishFragment.setPublishing(owner, false);
            BaskPublishFragment.submitPublish(owner);
        }
        return true;
    }

    public void onShow(View view, String str) {
        DialogViewUtil.showConfirm(this, view, str);
    }
}
