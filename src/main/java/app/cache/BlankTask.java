/*
 * Singleton Runnable whose run method does nothing.
 */
package app.cache;

public final class BlankTask implements Runnable {
    public static final BlankTask INSTANCE = new BlankTask();

    private BlankTask() {
    }

    @Override
    public final void run() {}
}
