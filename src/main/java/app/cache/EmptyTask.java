/*
 * Singleton Runnable whose run method does nothing.
 */
package app.cache;

public final class EmptyTask implements Runnable {
    public static final EmptyTask INSTANCE = new EmptyTask();

    private EmptyTask() {
    }

    @Override
    public final void run() {}
}
