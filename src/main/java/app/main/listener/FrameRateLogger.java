/*
 * Frame callback that logs, under the "MainActivity" tag, how far the current uptime is past the
 * frame's timestamp.
 */
package app.main.listener;

import android.os.SystemClock;
import android.util.Log;
import android.view.Choreographer;

import com.privinia.client.bjxq.main.MainActivity;

public class FrameRateLogger implements Choreographer.FrameCallback {

    public FrameRateLogger(MainActivity activity) { }

    @Override
    public void doFrame(long frameTimeNanos) {
        // Nanoseconds become milliseconds by dividing by 1000000. Example: a frame time of
        // 5000000000 ns is 5000 ms, so an uptime of 5016 logs "16".
        long time = (SystemClock.uptimeMillis() - frameTimeNanos / 1000000);
        Log.i("MainActivity", "" + time);
    }
}
