/*
 * Removes one photo or video from the publish fragment's media list once the confirm dialog
 * reports the matching button, then refreshes the adapter and editor state. showConfirm attaches
 * this listener to a dialog, and the owner's fragment holds the shared list, the cover URL and the
 * adapter.
 */
package app.album.video;

import android.view.View;

import com.privinia.core.zzalert.dialog.impl.ConfirmDialogView;

import app.common.PathConfig;
import app.dialog.util.DialogViewUtil;

public class DeletePhotoListener implements ConfirmDialogView.OnButtonClickListener {
    public final PhotoItemClickListener owner;
    public final int position;

    public DeletePhotoListener(PhotoItemClickListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public boolean onDialogButtonClick(View view, String item, int which) {
        if ("删除".equals(item)) {
            // The video check must run before the removal, because afterwards position points at
            // the next item. Deleting the video also drops its cover URL.
            if (BaskPublishFragment.getPhotos(owner.fragment).get(position).isVideo()) {
                BaskPublishFragment.setVideoCoverUrl(owner.fragment, null);
            }
            BaskPublishFragment.getPhotos(owner.fragment).remove(position);
            // Notifies the removal of one item, then redraws the first item (the cover).
            BaskPublishFragment.getPhotoAdapter(owner.fragment).notifyItemRangeRemoved(position, 1);
            BaskPublishFragment.getPhotoAdapter(owner.fragment).notifyItemChanged(0);
            // When the last item is gone, the shared current-video path is cleared as well.
            if (BaskPublishFragment.getPhotoCount(owner.fragment) == 0) {
                PathConfig.currentVideo = null;
            }
            owner.fragment.refreshEditor(0);
        }
        return true;
    }

    public void showConfirm(View dialog, String content) {
        DialogViewUtil.showConfirm(this, dialog, content);
    }
}
