package app.album.video;

import com.privinia.client.android.editor.SelectCoverActivity;
import com.privinia.client.android.editor.view.TimeLineScrollView;

/**
 * Timeline scroll listener for the cover selection screen.
 */
public class CoverTimelineListener implements TimeLineScrollView.OnScrollListener {
    public final SelectCoverActivity activity;

    public CoverTimelineListener(SelectCoverActivity selectCoverActivity) {
        this.activity = selectCoverActivity;
    }
}
