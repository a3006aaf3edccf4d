/*
 * Applies the result of a photo scan to the album screen. On message 1002, which PhotoLoadThread
 * posts after filling the fragment's lists, it redraws both adapters, re-enables the photo list,
 * marks loading as done and refreshes the confirm state.
 */
package app.album.video;

import android.os.Handler;
import android.os.Message;

public class AlbumRefreshHandler extends Handler {
    public final AlbumPhotoFragment owner;

    public AlbumRefreshHandler(AlbumPhotoFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 1002) {
            AlbumPhotoFragment.getPhotoAdapter(owner).notifyDataSetChanged();
            AlbumPhotoFragment.getFolderAdapter(owner).notifyDataSetChanged();
            AlbumPhotoFragment.getPhotoRecyclerView(owner).setEnabled(true);
            AlbumPhotoFragment.setLoaded(owner, true);
            owner.refreshConfirmState();
        }
    }
}
