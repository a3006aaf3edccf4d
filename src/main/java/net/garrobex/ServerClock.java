package net.garrobex;

/**
 * Server time, used for the signed "time" request parameter.
 */
public class ServerClock {
    public static final Object lock;
    /**
     * The server time, in milliseconds since midnight, January 1, 1970 UTC.
     */
    public static long serverTime = 0;
    /**
     * The system clock time when the datetime value was retrieved, in
     * milliseconds since midnight, January 1, 1970 UTC.
     */
    public static long syncedAt = 0;
    public static boolean syncing;

    /**
     * The number of milliseconds in a minute cycle.
     */
    private static final long MINUTES_DURATION = 1000 * 60;

    static {
        lock = new Object();
    }

    /**
     * Returns the server time, or the local time if none is known yet.
     *
     * @return the server time.
     */
    public static long getServerTime() {
        long nowAt = System.currentTimeMillis();
        // calculate the amount of time elapsed
        long elapsed = Math.abs(nowAt - syncedAt);
        long time;
        // Within five minutes the cached value is used; beyond that a sync is attempted first.
        if (elapsed <= MINUTES_DURATION * 5) {
            time = serverTime;
        } else if (elapsed < MINUTES_DURATION * 10) {
            syncServerTime();
            time = serverTime;
        } else {
            syncServerTime();
            time = serverTime;
        }
        // The server value is returned unadjusted by elapsed time; 0 means never synced, so local
        // time is used.
        return time != 0 ? time : nowAt;

    }

    /**
     * Fetches the server time on a new thread and waits up to ten seconds for it.
     */
    public static void syncServerTime() {
        // Only one fetch runs at a time; a call made while one is running returns at once without
        // waiting.
        if (!syncing) {
            syncing = true;
            new Thread(new ServerTimeFetcher()).start();
            try {
                synchronized (lock) {
                    // Blocks the caller up to ten seconds; the connect timeout on the fetch is
                    // also ten seconds.
                    lock.wait(10000);
                }
            } catch (InterruptedException e) {

            }
        }
    }
}
