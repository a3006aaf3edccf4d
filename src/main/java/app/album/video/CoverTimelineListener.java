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

    /** The strip's scroll over the thumbnails' width is the time picked: it becomes the cover time and the preview shows it. */
    @Override
    public void onScrollChanged(int scrollX) {
        double thumbWidth = SelectCoverActivity.getThumbWidth(activity);
        long time = thumbWidth > 0 ? (long) (Math.min(1.0, scrollX / thumbWidth) * SelectCoverActivity.getDuration(activity)) : 0;
        SelectCoverActivity.setCurrentTime(activity, time);
        SelectCoverActivity.setCoverTime(activity, time);
        if (activity.videoEditor != null) {
            activity.videoEditor.previewAtTime(SelectCoverActivity.getCurrentTime(activity));
        }
    }
}
