package g.l.j.s.jsbridge;

/**
 * Empty Runnable implementation.
 * Used when a Runnable is required but no action is needed (e.g., login callback).
 */
final public class NoopRunnable implements Runnable {

    private NoopRunnable() {}

    /**
     * Shared stateless instance. The private constructor makes it the only one.
     */
    public final static NoopRunnable instance = new NoopRunnable();

    @Override
    public final void run() {}
}
