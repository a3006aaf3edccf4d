/*
 * Static, process-wide map from a service interface class to one implementation, looked up by the
 * exact class passed in.
 */
package app.webbridge.registry;

import java.util.HashMap;
import java.util.Map;

public class ServiceRegistry {

    public static Map<Class<? extends Service>, Service> services = new HashMap<>();

    public static <T extends Service> T getService(Class<T> clazz) {
        if (services.containsKey(clazz)) {
            // The cast is unchecked, so it relies on register having stored a matching
            // implementation under this key.
            return (T) services.get(clazz);
        } else {
            return null;
        }
    }

    public static void register(Class<? extends Service> clazz, Service service) {
        // The first registration for a class wins, and later ones are dropped without notice.
        if (services.containsKey(clazz)) {
            //重复注册不处理，也不抛异常
        } else {
            services.put(clazz, service);
        }
    }
}
