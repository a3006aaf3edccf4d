/*
 * Turns each timer tick into recorded duration. Tick l counts from 0 and gives (l + 1) * 100, so
 * tick 0 gives 100 and tick 9 gives 1000, and the progress display is then updated.
 */
package app.album.video;

import io.reactivex.functions.Consumer;

public class TimerTickConsumer implements Consumer {
    public final VideoRecordFragment owner;

    public TimerTickConsumer(VideoRecordFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void accept(Object obj) throws Exception {
        Long l = (Long) obj;
        VideoRecordFragment.setRecordedDuration(owner, (l + 1) * 100);
        VideoRecordFragment.invokeUpdateRecordProgress(owner, VideoRecordFragment.getRecordedDuration(owner));
    }
}
