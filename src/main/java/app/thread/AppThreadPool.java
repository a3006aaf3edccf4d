package app.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's background pools: the queued pool runs its tasks one after another, in the order given.
 */
public class AppThreadPool {
    public static ExecutorService queuedPool;

    /**
     * Synchronized, so two first callers cannot create two executors.
     */
    public static synchronized ExecutorService getQueuedPool() {
        if (queuedPool == null) {
            // One thread with an unbounded queue: tasks run one at a time in the order submitted.
            queuedPool = Executors.newSingleThreadExecutor();
        }
        return queuedPool;
    }
}
