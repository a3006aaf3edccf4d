/*
 * Declares no members and keeps nothing from the client it receives.
 */
package app.cache;

import app.filter.FilterEvents;

public class CacheAdapter implements FilterEvents.RequestHandler {

    public CacheAdapter(ApiClient client) {
    }

}
