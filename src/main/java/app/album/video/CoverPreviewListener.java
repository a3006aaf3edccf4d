/*
 * Stops the cover preview on its first shown frame. The first progress report above zero marks the
 * activity as previewing, pauses playback and detaches this listener, so the pause happens only
 * once for each time the listener is attached.
 */
package app.album.video;

import com.privinia.client.android.editor.SelectCoverActivity;
import com.tencent.ugc.TXVideoEditer;

public class CoverPreviewListener implements TXVideoEditer.TXVideoPreviewListener {
    public final SelectCoverActivity activity;

    public CoverPreviewListener(SelectCoverActivity selectCoverActivity) {
        this.activity = selectCoverActivity;
    }

    @Override
    public void onPreviewFinished() {
    }

    @Override
    public void onPreviewProgress(int i) {
        if (i > 0) {
            SelectCoverActivity.setPreviewing(activity, true);
            activity.videoEditor.pausePlay();
            activity.videoEditor.setTXVideoPreviewListener(null);
        }
    }
}
