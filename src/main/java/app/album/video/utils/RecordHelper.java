/*
 * Holds one lazily built video recorder and static slots for recorder listeners, and turns elapsed
 * milliseconds into a seconds:hundredths label for a recording timer.
 */
package app.album.video.utils;

import com.tencent.ugc.TXRecordCommon;
import com.tencent.ugc.TXUGCRecord;

import app.base.App;

import java.util.Locale;

/**
 * 自定义录制工具
 */
public class RecordHelper {

    public static TXRecordCommon.ITXVideoRecordListener listener;
    public static TXRecordCommon.ITXVideoRecordListener delegateListener;

    /**
     * Created once by getRecorder from the application context and reused.
     */
    public static TXUGCRecord recorder;

    public static TXUGCRecord getRecorder() {
        if (recorder == null) {
            recorder = TXUGCRecord.getInstance(App.instance);
            // Beauty is set to zero only when the recorder is first created, not on later calls.
            recorder.getBeautyManager().setBeautyLevel(0.0F);
        }
        return recorder;
    }

    /**
     * 格式化计时
     *
     * @param durationMs 时间
     */
    public static String formatDuration(long durationMs) {
        // Seconds are not wrapped into minutes, so 75000 ms gives "75:00".
        long duration = durationMs / 1000;
        // %03d pads non-negative remainders to three digits, so the first branch below keeps the
        // first two, e.g. 12345 ms gives "345", then "34", and the result "12:34"; 5007 ms gives
        // "05:00".
        String millisecond = String.format(Locale.US, "%03d", durationMs % 1000);

        StringBuilder time = new StringBuilder();
        if (duration < 10) {
            time.append('0');
        }
        time.append(duration);
        time.append(':');
        if (millisecond.length() > 2) {
            time.append(millisecond.substring(0, 2));
        } else if (millisecond.length() < 2) {
            time.append(millisecond).append('0');
        } else {
            time.append(millisecond);
        }
        return time.toString();

    }

}
