package core.provider.manager;

import app.webbridge.registry.Service;
import app.webbridge.registry.ServiceRegistry;

/**
 * Registers the app's providers in the ServiceRegistry, under each kind of Service they implement
 * (first registration of a kind wins).
 */
public class ProviderManager {

    public static class Holder {
        public static final ProviderManager INSTANCE = new ProviderManager();
    }

    public void register(Object provider) {
        // Only kinds declared inside Service are checked; a provider implementing several is
        // registered once per kind.
        for (Class<?> kind : Service.class.getDeclaredClasses()) {
            if (kind.isInstance(provider)) {
                ServiceRegistry.register((Class<? extends Service>) kind, (Service) provider);
            }
        }
    }
}
