/*
 * Declares the preloading contract and the fixed set of sites it works with. Each PreloadSite
 * constant pairs a module name and content host with its own Retrofit client, the app database's
 * preload DAO and an in-memory queue of recent article ids. cacheEntry uses that queue to limit
 * how many entries each site tracks to 200. Before inserting a new entry, it deletes the oldest
 * tracked row. The preload and getEntry methods are left to implementations.
 */
package app.preload;

import android.text.TextUtils;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.common.Logger;
import app.cache.article.ArticleCacheEntry;

import com.privinia.zzkit.db.AppDatabase;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

import app.network.ApiBaseInterceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public interface PreloadManager {

    enum PreloadSite {
        HAO_JIA("goods-cdn.portal.example", "hao_jia", 200),
        SHE_QU("article-cdn.portal.example", "she_qu", 200),
        SHENG_HUO("goods-cdn.portal.example", "sheng_huo", 200),
        BAI_KE("goods-cdn.portal.example", "bai_ke", 200),
        YONG_HU("goods-cdn.portal.example", "yong_hu", 200);

        /** 模块名 */
        public final String name;
        /** 对应接口域名 */
        public final String host;
        /** 最近缓存的文章id */
        public final BoundedKeyQueue<String> recentKeys;
        /** 预加载接口 */
        public final PreloadApi api;
        /** 本地缓存 */
        public final PreloadDao preloadDao;

        /**
         * Runs once per constant when the enum is first used. It builds an HTTP client per site
         * with 3-second connect and 5-second read timeouts and body logging always on.
         * AppDatabase.getInstance must already work by that point.
         */
        PreloadSite(String host, String name, int maxSize) {
            this.name = name;
            this.host = host;
            recentKeys = new BoundedKeyQueue<>(maxSize);

            String url = "https://" + this.host + "/";

            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(message -> Logger.log("PreloadManger", message));
            HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BODY;
            if (level == null) {
                throw new NullPointerException("level == null. Use Level.NONE instead.");
            }
            logging.setLevel(level);
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(3L, TimeUnit.SECONDS);
            builder.readTimeout(5L, TimeUnit.SECONDS);
            builder.addInterceptor(logging);
            builder.addInterceptor(new ApiBaseInterceptor());
            OkHttpClient client = builder.build();

            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.baseUrl(url);
            ScalarsConverterFactory scalarsFactory = ScalarsConverterFactory.create();
            Objects.requireNonNull(scalarsFactory, "factory == null");
            retrofitBuilder.addConverterFactory(scalarsFactory);
            retrofitBuilder.client(client);

            api = retrofitBuilder.build().create(PreloadApi.class);
            preloadDao = AppDatabase.getInstance().getPreloadDao();
        }

        public final void checkEmpty(String value) {
            if (TextUtils.isEmpty(value)) {}
        }

        public final boolean cacheEntry(ArticleCacheEntry entry) {
            // something is illegal
            if (entry == null || !entry.isValid()) {
                Logger.log("PreloadManger", "缓存失败!!：数据不完整。");
                return false;
            }

            // add module name
            entry.moduleName = name;

            checkEmpty(entry.h5hash);

            // accept entry, cache its id as key
            BoundedKeyQueue<String> recentKeys = this.recentKeys;
            String key = entry.articleId;
            // keys.add returns false for an id already tracked, so that id is removed from the
            // list and re-added at the tail. This keeps the head as the least recently cached id.
            if (!recentKeys.keys.add(key)) {
                recentKeys.remove(key);
            }
            recentKeys.add(key);
            String deleteKey = null;
            // if list too long, get oldest key and delete in table
            if (recentKeys.size() > recentKeys.maxSize) {
                // With maxSize 200, caching a 201st distinct id pushes the size to 201, so the
                // oldest id is polled and also dropped from keys.
                deleteKey = recentKeys.pollFirst();
                recentKeys.keys.remove(deleteKey);
            }
            // The evicted row is deleted by id through the DAO's shared statement, which requires
            // preloadDao to be a PreloadDaoImpl. The queue starts empty in each process, so only
            // ids cached since then can be evicted here.
            if (!TextUtils.isEmpty(deleteKey)) {
                PreloadDaoImpl daoImpl = (PreloadDaoImpl) this.preloadDao;
                daoImpl.database.assertNotSuspendingTransaction();
                SupportSQLiteStatement statement = daoImpl.deleteByIdStatement.acquire();
                if (deleteKey == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, deleteKey);
                }
                daoImpl.database.beginTransaction();
                SupportSQLiteStatement frameworkStatement = statement;
                // On failure the transaction is ended and the statement released before
                // rethrowing, so the pooled statement is returned on both paths.
                try {
                    frameworkStatement.executeUpdateDelete();
                    daoImpl.database.setTransactionSuccessful();
                } catch (Throwable e) {
                    daoImpl.database.endTransaction();
                    daoImpl.deleteByIdStatement.release(statement);
                    throw e;
                }
                daoImpl.database.endTransaction();
                daoImpl.deleteByIdStatement.release(frameworkStatement);
                Logger.log("PreloadManger", "缓存溢出--：" + deleteKey);
            }
            // The result is true when insertAll returns at least one row id.
            boolean result = preloadDao.insertAll(entry).length > 0;
            if (result) {
                Logger.log("PreloadManger", "缓存成功++：" + entry.articleId);
            } else {
                Logger.log("PreloadManger", "缓存失败!!：" + entry.articleId);
            }
            return result;
        }

    }

    Observable<Boolean> preload(String cacheKey, PreloadSite site);

    ArticleCacheEntry getEntry(String articleId);
}
