/*
 * Declares the app's Room database over five entity classes at schema version 2. It hands out one
 * shared instance built on the application context and declares four DAO accessors, which
 * AppDatabase_Impl implements with cached DAOs.
 */
package com.privinia.zzkit.db;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.base.App;
import app.db.dao.DetailCacheDao;
import app.db.dao.DetailPraiseDao;
import app.db.dao.SearchHistoryDao;
import app.preload.PreloadDao;
import app.cache.article.ArticleCacheEntry;

import com.privinia.zzkit.db.tables.DetailCacheBean;
import com.privinia.zzkit.db.tables.DetailPraiseBean;
import com.privinia.zzkit.db.tables.SearchHistoryEntity;
import com.privinia.zzkit.db.tables.UserEntity;

@Database(entities = {UserEntity.class, ArticleCacheEntry.class, DetailCacheBean.class, SearchHistoryEntity.class, DetailPraiseBean.class}, version = 2, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    // Holds the lazily created database singleton
    private static class InstanceHolder {
        /**
         * Created on first use of InstanceHolder, which JVM class initialisation makes thread-safe
         * without a lock. Queries may run on the main thread, and a version change with no
         * migration drops and recreates the tables, losing their rows.
         */
        public static final AppDatabase instance = Room.databaseBuilder(App.instance, AppDatabase.class, "bjxq")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
    }

    public static AppDatabase getInstance() {
        return InstanceHolder.instance;
    }


    public abstract DetailCacheDao getUserDao();

    public abstract PreloadDao getPreloadDao();

    public abstract DetailPraiseDao getDetailCacheDao();

    public abstract SearchHistoryDao getDetailPraiseDao();
}
