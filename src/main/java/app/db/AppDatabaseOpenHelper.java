/*
 * Creates, drops, validates and opens the SQLite schema behind AppDatabase_Impl, as a
 * RoomOpenHelper.Delegate. The schema has five keyed tables plus Room's room_master_table.
 * RoomOpenHelper drives the methods: createAllTables builds a fresh file, dropAllTables clears it
 * for a destructive rebuild, and onValidateSchema compares the expected shape of each table with
 * what SQLite reports. onOpen attaches the live connection to the shared database field before any
 * onOpen callback runs. Every table definition appears twice, once as SQL and once as TableInfo,
 * and the two must change together or validation fails.
 */
package app.db;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.privinia.zzkit.db.AppDatabase_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public class AppDatabaseOpenHelper extends RoomOpenHelper.Delegate {

    /**
     * Database instance shared by all callbacks; each lifecycle method reaches its callback list
     * and connection state through AppDatabase_Impl's static accessors.
     */
    public final AppDatabase_Impl database;

    /**
     * The version goes to the base Delegate; the database is kept so later lifecycle calls can
     * notify its callbacks.
     */
    public AppDatabaseOpenHelper(AppDatabase_Impl database,
            int version) {
        super(version);
        this.database = database;
    }

    @Override
    public void createAllTables(@NonNull SupportSQLiteDatabase _db) {
        // The primary key on the NOT NULL userName allows one row per name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserEntity` (`userName` TEXT NOT NULL, PRIMARY KEY(`userName`))");
        // The moduleName DEFAULT applies only when an INSERT leaves the column out. The same
        // quoted literal is the expected default in onValidateSchema, so both must change
        // together.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PreloadEntity` (`articleId` TEXT NOT NULL, `hashCode` TEXT, `h5hash` TEXT, `pageType` TEXT, `data` TEXT, `timeStamp` INTEGER NOT NULL, `moduleName` TEXT DEFAULT 'hao_jia', PRIMARY KEY(`articleId`))");
        // Both PreloadEntity indices are also in the expected index set in onValidateSchema;
        // adding or dropping one here alone makes validation fail.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_PreloadEntity_articleId` ON `PreloadEntity` (`articleId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_PreloadEntity_pageType` ON `PreloadEntity` (`pageType`)");
        // detail_cache is keyed by the composite-looking text key typegoodidmode; imgmode is a NOT
        // NULL integer, so every insert must supply it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `detail_cache` (`typegoodidmode` TEXT NOT NULL, `detail_json` TEXT, `last_data` TEXT, `imgmode` INTEGER NOT NULL, PRIMARY KEY(`typegoodidmode`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `search_history` (`keyword` TEXT NOT NULL, `searchTime` INTEGER NOT NULL, PRIMARY KEY(`keyword`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `detail_praise_table` (`id` TEXT NOT NULL, `praised` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // room_master_table holds the schema identity hash that Room checks on open. INSERT OR
        // REPLACE on a fixed id keeps it at a single row, even when creation runs again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '77583a6e1e6246719adc2c1396f95d4b')");
    }

    @Override
    public void dropAllTables(@NonNull SupportSQLiteDatabase _db) {
        // Only the five entity tables are dropped. room_master_table survives, and the next
        // createAllTables rewrites its row.
        _db.execSQL("DROP TABLE IF EXISTS `UserEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `PreloadEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `detail_cache`");
        _db.execSQL("DROP TABLE IF EXISTS `search_history`");
        _db.execSQL("DROP TABLE IF EXISTS `detail_praise_table`");
        // Callbacks hear of the destructive migration only after every drop, so they see the
        // emptied schema. The loop takes its size from getCallbacks2 and fetches elements through
        // getCallbacks4.
        if (AppDatabase_Impl.getCallbacks(this.database) != null) {
            int _size = AppDatabase_Impl.getCallbacks2(this.database).size();
            for (int _i = 0; _i < _size; _i++) {
                ((RoomDatabase.Callback) AppDatabase_Impl.getCallbacks4(this.database).get(_i)).onDestructiveMigration(_db);
            }
        }
    }

    @Override
    public void onCreate(@NonNull SupportSQLiteDatabase _db) {
        // Passes the freshly built connection to each registered callback's onCreate, in list
        // order.
        if (AppDatabase_Impl.getCallbacks5(this.database) != null) {
            int _size = AppDatabase_Impl.getCallbacks6(this.database).size();
            for (int _i = 0; _i < _size; _i++) {
                ((RoomDatabase.Callback) AppDatabase_Impl.getCallbacks7(this.database).get(_i)).onCreate(_db);
            }
        }
    }

    @Override
    public void onOpen(@NonNull SupportSQLiteDatabase _db) {
        // The connection is handed to the database and the invalidation tracker is set up before
        // any onOpen callback runs. Keep new steps after these two if they rely on either.
        AppDatabase_Impl.setDatabase(this.database, _db);
        AppDatabase_Impl.initInvalidationTracker(this.database, _db);
        if (AppDatabase_Impl.getCallbacks8(this.database) != null) {
            int _size = AppDatabase_Impl.getCallbacks9(this.database).size();
            for (int _i = 0; _i < _size; _i++) {
                ((RoomDatabase.Callback) AppDatabase_Impl.getCallbacks3(this.database).get(_i)).onOpen(_db);
            }
        }
    }

    @Override
    public void onPreMigrate(@NonNull SupportSQLiteDatabase _db) {
        // Drops FTS content-sync triggers before migrations alter tables; none of the tables
        // created above is an FTS table.
        DBUtil.dropFtsSyncTriggers(_db);
    }

    /**
     * No post-migration work: the schema has no FTS triggers or views to rebuild.
     */
    @Override
    public void onPostMigrate(@NonNull SupportSQLiteDatabase _db) {
    }

    /**
     * For each table in turn, builds the expected TableInfo, reads the actual one with
     * TableInfo.read and compares them with equals. The first mismatch returns an invalid result
     * whose message holds both shapes, so a later broken table stays hidden until the earlier ones
     * match. Success comes only after all five pass.
     */
    @Override
    @NonNull
    public RoomOpenHelper.ValidationResult onValidateSchema(
            @NonNull SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsUserEntity = new HashMap<String, TableInfo.Column>(1);
        // Column arguments are name, declared type, notNull, position in the primary key (1 for
        // the first key column, 0 if not in the key), default SQL and origin. For example,
        // userName is TEXT, not null, key position 1, with no default.
        _columnsUserEntity.put("userName", new TableInfo.Column("userName", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserEntity = new TableInfo("UserEntity", _columnsUserEntity, _foreignKeysUserEntity, _indicesUserEntity);
        final TableInfo _existingUserEntity = TableInfo.read(_db, "UserEntity");
        if (! _infoUserEntity.equals(_existingUserEntity)) {
            return new RoomOpenHelper.ValidationResult(false, "UserEntity(com.privinia.zzkit.db.tables.UserEntity).\n"
                    + " Expected:\n" + _infoUserEntity + "\n"
                    + " Found:\n" + _existingUserEntity);
        }
        // Seven expected columns, one for each column in the PreloadEntity CREATE TABLE, with
        // articleId alone at key position 1.
        final HashMap<String, TableInfo.Column> _columnsPreloadEntity = new HashMap<String, TableInfo.Column>(7);
        _columnsPreloadEntity.put("articleId", new TableInfo.Column("articleId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreloadEntity.put("hashCode", new TableInfo.Column("hashCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreloadEntity.put("h5hash", new TableInfo.Column("h5hash", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreloadEntity.put("pageType", new TableInfo.Column("pageType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreloadEntity.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreloadEntity.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default is written as the quoted SQL literal, exactly as in the CREATE TABLE,
        // because it is compared with the default text SQLite stores.
        _columnsPreloadEntity.put("moduleName", new TableInfo.Column("moduleName", "TEXT", false, 0, "'hao_jia'", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPreloadEntity = new HashSet<TableInfo.ForeignKey>(0);
        // The false flag marks each index non-unique, matching the plain CREATE INDEX statements.
        final HashSet<TableInfo.Index> _indicesPreloadEntity = new HashSet<TableInfo.Index>(2);
        _indicesPreloadEntity.add(new TableInfo.Index("index_PreloadEntity_articleId", false, Arrays.asList("articleId")));
        _indicesPreloadEntity.add(new TableInfo.Index("index_PreloadEntity_pageType", false, Arrays.asList("pageType")));
        final TableInfo _infoPreloadEntity = new TableInfo("PreloadEntity", _columnsPreloadEntity, _foreignKeysPreloadEntity, _indicesPreloadEntity);
        final TableInfo _existingPreloadEntity = TableInfo.read(_db, "PreloadEntity");
        if (! _infoPreloadEntity.equals(_existingPreloadEntity)) {
            return new RoomOpenHelper.ValidationResult(false, "PreloadEntity(com.privinia.zzkit.preload.bean.PreloadEntity).\n"
                    + " Expected:\n" + _infoPreloadEntity + "\n"
                    + " Found:\n" + _existingPreloadEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsDetailCacheBean = new HashMap<String, TableInfo.Column>(4);
        _columnsDetailCacheBean.put("typegoodidmode", new TableInfo.Column("typegoodidmode", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDetailCacheBean.put("detail_json", new TableInfo.Column("detail_json", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDetailCacheBean.put("last_data", new TableInfo.Column("last_data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // imgmode is expected not null, matching its INTEGER NOT NULL column.
        _columnsDetailCacheBean.put("imgmode", new TableInfo.Column("imgmode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDetailCacheBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDetailCacheBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDetailCacheBean = new TableInfo("detail_cache", _columnsDetailCacheBean, _foreignKeysDetailCacheBean, _indicesDetailCacheBean);
        final TableInfo _existingDetailCacheBean = TableInfo.read(_db, "detail_cache");
        if (! _infoDetailCacheBean.equals(_existingDetailCacheBean)) {
            return new RoomOpenHelper.ValidationResult(false, "detail_cache(com.privinia.zzkit.db.tables.DetailCacheBean).\n"
                    + " Expected:\n" + _infoDetailCacheBean + "\n"
                    + " Found:\n" + _existingDetailCacheBean);
        }
        final HashMap<String, TableInfo.Column> _columnsSearchHistoryEntity = new HashMap<String, TableInfo.Column>(2);
        _columnsSearchHistoryEntity.put("keyword", new TableInfo.Column("keyword", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchHistoryEntity.put("searchTime", new TableInfo.Column("searchTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchHistoryEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchHistoryEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearchHistoryEntity = new TableInfo("search_history", _columnsSearchHistoryEntity, _foreignKeysSearchHistoryEntity, _indicesSearchHistoryEntity);
        final TableInfo _existingSearchHistoryEntity = TableInfo.read(_db, "search_history");
        if (! _infoSearchHistoryEntity.equals(_existingSearchHistoryEntity)) {
            return new RoomOpenHelper.ValidationResult(false, "search_history(com.privinia.zzkit.db.tables.SearchHistoryEntity).\n"
                    + " Expected:\n" + _infoSearchHistoryEntity + "\n"
                    + " Found:\n" + _existingSearchHistoryEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsDetailPraiseBean = new HashMap<String, TableInfo.Column>(2);
        _columnsDetailPraiseBean.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDetailPraiseBean.put("praised", new TableInfo.Column("praised", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDetailPraiseBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDetailPraiseBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDetailPraiseBean = new TableInfo("detail_praise_table", _columnsDetailPraiseBean, _foreignKeysDetailPraiseBean, _indicesDetailPraiseBean);
        final TableInfo _existingDetailPraiseBean = TableInfo.read(_db, "detail_praise_table");
        if (! _infoDetailPraiseBean.equals(_existingDetailPraiseBean)) {
            return new RoomOpenHelper.ValidationResult(false, "detail_praise_table(com.privinia.zzkit.db.tables.DetailPraiseBean).\n"
                    + " Expected:\n" + _infoDetailPraiseBean + "\n"
                    + " Found:\n" + _existingDetailPraiseBean);
        }
        // All five tables matched, so the result is valid and carries no message.
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
