/*
 * Concrete Room database behind AppDatabase. Room calls createOpenHelper and
 * createInvalidationTracker while building it, and the open helper then reaches Room's protected
 * state through the static helpers at the end. Each of the four DAO accessors creates its DAO on
 * first call and caches it in a volatile field, so concurrent callers share one DAO.
 * clearAllTables empties the same five tables the tracker watches.
 */
package com.privinia.zzkit.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import app.db.AppDatabaseOpenHelper;
import app.db.dao.DetailCacheDao;
import app.db.dao.DetailCacheDaoImpl;
import app.db.dao.DetailPraiseDao;
import app.db.dao.DetailPraiseDaoImpl;
import app.db.dao.SearchHistoryDao;
import app.db.dao.SearchHistoryDao2;
import app.preload.PreloadDao;
import app.preload.PreloadDaoImpl;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so the unlocked null check in a getter sees a fully constructed DAO; each field is
   * written only inside synchronized(this).
   */
  public volatile PreloadDao _preloadDao;

  public volatile DetailCacheDao _detailCacheDao;

  public volatile SearchHistoryDao _searchHistoryDao;

  public volatile DetailPraiseDao _detailPraiseDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Wraps AppDatabaseOpenHelper with schema version 2, the same version @Database declares.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new AppDatabaseOpenHelper(this, 2), "77583a6e1e6246719adc2c1396f95d4b", "6094ceba3292d4c87401185562774984");
    final Context context = configuration.context;
    final String name = configuration.name;
    if (context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper.Configuration config = new SupportSQLiteOpenHelper.Configuration(context, name, _openHelper, false, false);
    // The helper itself comes from the factory set on the builder, so the SQLite implementation is
    // chosen there, not here.
    return configuration.sqliteOpenHelperFactory.create(config);
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables or views. These five table names are the ones observers can be notified
    // about, and the same five are cleared in clearAllTables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "UserEntity","PreloadEntity","detail_cache","search_history","detail_praise_table");
  }

  @Override
  public void clearAllTables() {
    // Room's guard against main-thread use, which lets the call through when main-thread queries
    // are allowed, as the builder in AppDatabase sets.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
    try {
      // One transaction covers all five DELETEs, so a failure part-way rolls back and no table is
      // left half-cleared.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `UserEntity`");
      _db.execSQL("DELETE FROM `PreloadEntity`");
      _db.execSQL("DELETE FROM `detail_cache`");
      _db.execSQL("DELETE FROM `search_history`");
      _db.execSQL("DELETE FROM `detail_praise_table`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even when a DELETE throws; if setTransactionSuccessful was not reached, the
      // transaction is rolled back.
      super.endTransaction();
      // Checkpoint the WAL and compact the file unless still inside a transaction
      final SupportSQLiteDatabase _frameworkDb = _db;
      // A FULL checkpoint copies the write-ahead log into the main file; the cursor is closed at
      // once because only the side effect is wanted.
      _frameworkDb.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction, so it is skipped when this clear ran nested in a
      // caller's transaction.
      if (!_frameworkDb.inTransaction()) {
        _frameworkDb.execSQL("VACUUM");
      }
    }
  }

  @Override
  public PreloadDao getPreloadDao() {
    // Double-checked locking: the fast path avoids the lock once the DAO exists, and the second
    // check under the lock keeps two racing threads from creating two DAOs.
    if (_preloadDao != null) {
      return _preloadDao;
    } else {
      synchronized(this) {
        if(_preloadDao == null) {
          _preloadDao = new PreloadDaoImpl(this);
        }
        return _preloadDao;
      }
    }
  }

  @Override
  public SearchHistoryDao getDetailPraiseDao() {
    if (_searchHistoryDao != null) {
      return _searchHistoryDao;
    } else {
      synchronized(this) {
        if(_searchHistoryDao == null) {
          _searchHistoryDao = new SearchHistoryDao2(this);
        }
        return _searchHistoryDao;
      }
    }
  }

  @Override
  public DetailCacheDao getUserDao() {
    if (_detailCacheDao != null) {
      return _detailCacheDao;
    } else {
      synchronized(this) {
        if(_detailCacheDao == null) {
          _detailCacheDao = new DetailCacheDaoImpl(this);
        }
        return _detailCacheDao;
      }
    }
  }

  @Override
  public DetailPraiseDao getDetailCacheDao() {
    if (_detailPraiseDao != null) {
      return _detailPraiseDao;
    } else {
      synchronized(this) {
        if(_detailPraiseDao == null) {
          _detailPraiseDao = new DetailPraiseDaoImpl(this);
        }
        return _detailPraiseDao;
      }
    }
  }

  // The open helper's view of Room's protected state (callbacks, the open database, the tracker).
  public static List<? extends RoomDatabase.Callback> getCallbacks(AppDatabase_Impl db) { return db.mCallbacks; }
  public static List<? extends RoomDatabase.Callback> getCallbacks2(AppDatabase_Impl db) { return db.mCallbacks; }
  public static List<? extends RoomDatabase.Callback> getCallbacks3(AppDatabase_Impl db) { return db.mCallbacks; }
  public static List<? extends RoomDatabase.Callback> getCallbacks4(AppDatabase_Impl db) { return db.mCallbacks; }
  public static List<? extends RoomDatabase.Callback> getCallbacks5(AppDatabase_Impl db) { return db.mCallbacks; }
  public static List<? extends RoomDatabase.Callback> getCallbacks6(AppDatabase_Impl db) { return db.mCallbacks; }
  public static List<? extends RoomDatabase.Callback> getCallbacks7(AppDatabase_Impl db) { return db.mCallbacks; }
  public static List<? extends RoomDatabase.Callback> getCallbacks8(AppDatabase_Impl db) { return db.mCallbacks; }
  public static List<? extends RoomDatabase.Callback> getCallbacks9(AppDatabase_Impl db) { return db.mCallbacks; }
  /**
   * Stores the opened database in Room's protected mDatabase field for the open helper.
   */
  public static void setDatabase(AppDatabase_Impl db, SupportSQLiteDatabase database) { db.mDatabase = database; }
  /**
   * Starts invalidation tracking on the given database through Room's internal hook.
   */
  public static void initInvalidationTracker(AppDatabase_Impl db, SupportSQLiteDatabase database) { db.internalInitInvalidationTracker(database); }
}
