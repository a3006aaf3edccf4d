/*
 * Provides a singleton preload manager for feed articles. preload wraps the caller's PreloadSite
 * in a single-value Observable that caches a new ArticleCacheEntry for the given id. getEntry
 * reads the stored entry for an id from the app database and returns it only when the entry
 * reports itself valid. A fixed-size executor and its bounded queue are created once, in static
 * initialisation, and are shared by every instance.
 */
package com.privinia.zzkit.preload;

import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.preload.PreloadConfig;
import app.preload.PreloadManager;
import app.cache.article.ArticleCacheEntry;

import com.privinia.zzkit.db.AppDatabase;

import io.reactivex.Observable;

import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class FeedListPreloadManagerImpl implements PreloadManager, LifecycleObserver {

    /**
     * Holds at most 20 waiting tasks. It is public and static, so every instance and any outside
     * caller share one queue.
     */
    public static final BlockingDeque<Runnable> taskQueue = new LinkedBlockingDeque<>(20);

    /**
     * Three core threads and three maximum threads, so the pool never grows past three. When all
     * three are busy and the queue holds 20 tasks, DiscardOldestPolicy drops the task at the head
     * of the queue and retries the new one.
     */
    private static final ThreadPoolExecutor preloadExecutor = new ThreadPoolExecutor(
            3, 3, 10, TimeUnit.MINUTES,
            taskQueue,
            new ThreadPoolExecutor.DiscardOldestPolicy()//队列已满时丢弃最早的任务
    );

    /**
     * The holder class is initialised only on the first call, so the instance is created lazily,
     * and class initialisation makes that creation thread-safe.
     */
    public static FeedListPreloadManagerImpl getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        public static final FeedListPreloadManagerImpl INSTANCE = new FeedListPreloadManagerImpl(null);
    }

    public FeedListPreloadManagerImpl() {
    }

    public FeedListPreloadManagerImpl(PreloadConfig config) {
    }

    @Override
    public Observable<Boolean> preload(String articleId, PreloadManager.PreloadSite site) {
        return Observable
                .create(emitter -> {
                    // Nothing runs until a subscriber attaches, and the work runs on the
                    // subscribing thread. The emitted Boolean is whatever site.cacheEntry returns;
                    // an exception thrown there reaches the subscriber through onError.
                    emitter.onNext(site.cacheEntry(new ArticleCacheEntry(articleId)));
                    emitter.onComplete();
                });
    }

    @Override
    public ArticleCacheEntry getEntry(String articleId) {
        // Null or empty ids return null without querying the database.
        if (TextUtils.isEmpty(articleId)) {
            return null;
        }
        ArticleCacheEntry entry = AppDatabase.getInstance().getPreloadDao().queryByArticleId(articleId);
        // An entry that is found but not valid is treated the same as a missing one.
        if (entry != null && entry.isValid()) {
            return entry;
        }
        return null;
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    @Deprecated
    public void onReleased() {
    }
}
