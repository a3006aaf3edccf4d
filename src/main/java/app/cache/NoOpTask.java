/*
 * Singleton Runnable whose run method does nothing.
 */
package app.cache;

public final class NoOpTask implements Runnable {
    public static final NoOpTask INSTANCE = new NoOpTask();

    private NoOpTask() {
    }

    @Override
    public final void run() {}
}
