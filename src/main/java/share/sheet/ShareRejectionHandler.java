package share.sheet;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * A share task the pool can't take runs on the caller's thread, so no share is lost.
 */
public class ShareRejectionHandler implements RejectedExecutionHandler {
    @Override
    public void rejectedExecution(Runnable task, ThreadPoolExecutor executor) {
        // After shutdown the task is dropped silently, neither run nor thrown.
        if (!executor.isShutdown()) {
            task.run();
        }
    }
}
