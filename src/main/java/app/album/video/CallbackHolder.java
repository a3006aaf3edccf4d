/*
 * Wraps a photo view holder from the publish screen's adapter as a media-action listener for the
 * edit dialog, and only stores that holder.
 */
package app.album.video;

import app.bask.editor.MediaEditDialog;

public class CallbackHolder implements MediaEditDialog.OnMediaActionListener {
    public final BaskPublishFragment.PhotoAdapter.PhotoViewHolder target;

    public CallbackHolder(BaskPublishFragment.PhotoAdapter.PhotoViewHolder holder) {
        this.target = holder;
    }
}
