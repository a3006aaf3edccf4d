package share.sheet.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the share pool's threads (share-1, share-2, ...); they don't keep the app alive.
 */
public class ShareThreadFactory implements ThreadFactory {
    public final AtomicInteger count = new AtomicInteger();

    @Override
    public Thread newThread(Runnable runnable) {
        // incrementAndGet runs before the first name is built, so numbering starts at share-1. The
        // atomic counter keeps names unique when several threads are created at once.
        Thread thread = new Thread(runnable, "share-" + count.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    }
}
