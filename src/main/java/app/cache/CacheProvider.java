/*
 * Factory for cache-related helpers: a per-user flag store for item ratings, a database-backed
 * detail store, a favorite writer that preloads items, and a helper that routes to a user's home
 * page. Flags live in MCacheImpl key-value stores. Their keys start with the current user id, so
 * each logged-in user reads and writes separate values.
 */
package app.cache;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.privinia.core.zzcache.MCacheImpl;

import app.preload.PreloadManager;
import app.preload.PreloadManagerProvider;

import app.filter.Filters;
import app.router.RouterManager;
import app.router.impl.RouterService;
import core.storage.MCache;

import app.account.UserAccount;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CacheProvider implements Filters {
    /**
     * Passed only to UserHomeHelper, whose constructor does not keep it.
     */
    public final MCache cache = new MCacheImpl("cache_compat");

    public Binder createRouter() {
        return new UserHomeHelper(cache);
    }

    public SelteLixCache createSelteLixCache() {
        return new SelteLixAbstractFactory();
    }

    public CacheStore createStore() {
        return new DetailCacheStore(this);
    }

    /**
     * Returns null, so callers get no default holder.
     */
    public Holder getDefaultConfig() {
        return null;
    }

    public Listener createFavoriteWriter() {
        return new FavoriteCacheWriter();
    }

    public static class FavoriteCacheWriter implements Listener {
        /**
         * Preloads the favorite's JSON text for the HAO_JIA site on the io scheduler and logs the
         * position on the main thread; the returned subscription is not kept, hence the suppressed
         * CheckResult.
         */
        @SuppressLint("CheckResult")
        public void saveFavorite(final JsonObject favorite, final int position) {

            PreloadManager.PreloadSite preloadSite = PreloadManager.PreloadSite.HAO_JIA;
            PreloadManagerProvider.getInstance().preload(favorite.toString(), preloadSite)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new PreloadLogger(this, position));
        }

    }

    public static class SelteLixAbstractFactory implements SelteLixCache {
        public final MCache cache;

        public SelteLixAbstractFactory() {
            cache = new MCacheImpl("compat_seltelix");
        }

        /**
         * Want-bought and not-want-bought share one key: 1 means want, 0 means not want, and -1
         * means unset. Example: a stored 0 gives getWantBought 0 and getNotWantBought 1, while a
         * stored -1 gives -1 from both.
         */
        public int getWantBought(String id) {
            int result = cache.getInt(UserAccount.getUserId() + "_" + "want_bought_" + id, -1);
            if (result != -1) {
                result = result == 1 ? 1 : 0;
            }
            return result;
        }

        public int getNotWantBought(String id) {
            int result = cache.getInt(UserAccount.getUserId() + "_" + "want_bought_" + id, -1);
            if (result != -1) {
                result = result == 0 ? 1 : 0;
            }
            return result;
        }

        /**
         * Returns the stored status unchanged, or -1 when none was set.
         */
        public int getWorthStatus(String id) {
            return cache.getInt(UserAccount.getUserId() + "_" + "worthStatus_" + id, -1);
        }

        /**
         * This key is the user id joined directly to the item id, with no separator, unlike the
         * other keys.
         */
        public boolean isFlagged(String id) {
            return cache.getBoolean(UserAccount.getUserId() + "" + id, false);
        }

        public boolean isLiked(String id) {
            return cache.getBoolean(UserAccount.getUserId() + "_like_" + id, false);
        }

        /**
         * Any flag other than 1 resets the shared key to -1, which also clears a not-want state.
         */
        public void setWantBought(String id, int flag) {
            if (1 == flag) {
                cache.putInt(UserAccount.getUserId() + "_" + "want_bought_" + id, 1);
            } else {
                cache.putInt(UserAccount.getUserId() + "_" + "want_bought_" + id, -1);
            }
        }

        /**
         * Writes 0 into the same key as setWantBought, so the two states replace each other.
         */
        public void setNotWantBought(String id, int flag) {
            if (1 == flag) {
                cache.putInt(UserAccount.getUserId() + "_" + "want_bought_" + id, 0);
            } else {
                cache.putInt(UserAccount.getUserId() + "_" + "want_bought_" + id, -1);
            }
        }

        public void setWorthStatus(String id, int like_status) {
            cache.putInt(UserAccount.getUserId() + "_" + "worthStatus_" + id, like_status);
        }

        public void setFlagged(String id, boolean flagged) {
            cache.putBoolean(UserAccount.getUserId() + "" + id, flagged);
        }

        public void setLiked(String id, boolean liked) {
            cache.putBoolean(UserAccount.getUserId() + "_like_" + id, liked);
        }
    }

    public static class UserHomeHelper implements Binder {
        public UserHomeHelper(MCache cache) {
        }

        /**
         * A null or empty id does nothing; otherwise the id is attached to the /user/user_home
         * route and navigation starts at once.
         */
        public void navigateToUserHome(String userId) {
            if (TextUtils.isEmpty(userId)) {
                return;
            }

            RouterService manager = (RouterService) RouterManager.getRouter();
            manager.build("/user/user_home")
                    .postcard.withString("", userId)
                    .navigation();
        }
    }
}
