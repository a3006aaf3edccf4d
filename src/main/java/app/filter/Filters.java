package app.filter;

/**
 * Groups empty marker interfaces; none declares any method, so they constrain nothing at compile
 * time.
 */
public interface Filters {
    interface Binder {}

    interface CacheStore {}

    interface Factory {}

    interface Holder {}

    interface Listener {}

    interface Observer2 {}
}
