package core.holder.registry;

/**
 * Entry point to the one holder registry of the process.
 */
public abstract class HolderManager {
    private static HolderRegistry instance;

    /**
     * Created on first use. The method is synchronized so that concurrent first calls share one
     * registry.
     */
    public static synchronized HolderManager getInstance() {
        if (instance == null) {
            instance = new HolderRegistry();
        }
        return instance;
    }
}
