/*
 * Process-wide executor for share data preparation, created lazily through getInstance and using
 * ShareRejectionHandler for rejected tasks. It keeps no core threads, so idle threads end after 30
 * seconds, and it queues work on an unbounded LinkedBlockingQueue with threads from
 * ShareThreadFactory.
 */
package share.sheet;

import share.sheet.util.ShareThreadFactory;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ShareThreadPool extends ThreadPoolExecutor {

    /**
     * Pool size: CPU core number + 1.
     */
    public final static int poolSize = Runtime.getRuntime().availableProcessors() + 1;

    /**
     * Set through getInstance when the class loads, so the null check there normally finds the
     * pool already built.
     */
    public static ShareThreadPool instance = getInstance();

    public static ShareThreadPool getInstance() {
        if (instance == null) {
            // The second check inside the lock stops two threads that both passed the first one
            // from each building a pool.
            synchronized (ShareThreadPool.class) {
                if (null == instance) {
                    instance = new ShareThreadPool(0, poolSize, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new ShareThreadFactory());
                }
            }
        }
        return instance;
    }

    public ShareThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, new ShareRejectionHandler());
    }

    @Override
    public void execute(Runnable command) {
        super.execute(command);
    }

    @Override
    public void terminated() {
        super.terminated();
    }
}
