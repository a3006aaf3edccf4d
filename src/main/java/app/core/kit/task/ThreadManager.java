package app.core.kit.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's pool for background work (downloads).
 */
public class ThreadManager {
    /**
     * Cached pool: each task reuses an idle thread or starts a new one, with no upper bound.
     */
    public static final ExecutorService executor = Executors.newCachedThreadPool();
}
