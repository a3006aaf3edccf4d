/*
 * Declares six empty marker interfaces, and SelteLixCache, which reads and writes per-item marks
 * keyed by a string id: three int values and two boolean flags, each with a matching getter and
 * setter. The createSelteLixCache method hands out an instance of that cache.
 */
package app.filter;

public interface Filters {
    interface Binder {}

    interface CacheStore {}

    interface Factory {}

    interface Holder {}

    interface Listener {}

    interface Observer2 {}

    /** The util bar's per-user marks of an item: worth status, favourite, like, want/bought. */
    interface SelteLixCache extends Factory {
        int getWantBought(String id);

        int getNotWantBought(String id);

        int getWorthStatus(String id);

        boolean isFlagged(String id);

        boolean isLiked(String id);

        /**
         * Each setter is paired with the getter of the same name and is keyed by the same item id.
         */
        void setWantBought(String id, int flag);

        void setNotWantBought(String id, int flag);

        void setWorthStatus(String id, int like_status);

        void setFlagged(String id, boolean flagged);

        void setLiked(String id, boolean liked);
    }

    SelteLixCache createSelteLixCache();
}
