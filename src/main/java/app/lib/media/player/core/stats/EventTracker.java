package app.lib.media.player.core.stats;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts the player features used (mirror, hardware decoding, points...), one instance for the
 * app.
 */
public class EventTracker {
    public static class Holder {
        public static final EventTracker INSTANCE = new EventTracker();
    }

    public final Map<String, Integer> counts = new HashMap<>();

    /**
     * Only the number of reports per event is stored; value and extra are not kept.
     */
    public synchronized void report(String event, long value, int extra) {
        Integer count = counts.get(event);
        counts.put(event, count == null ? 1 : count + 1);
    }
}
