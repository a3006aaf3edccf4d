/*
 * Runs DetailCacheDao on a RoomDatabase. Writes go through prebuilt insertion and update adapters,
 * and delete builds a fresh deletion adapter. Every write first asserts the thread is not in a
 * suspending transaction, then runs inside runInTransaction, so a batch applies in full or not at
 * all. The lookup binds its key, maps at most the first row, and always releases the cursor and
 * statement.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.privinia.zzkit.db.tables.DetailCacheBean;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DetailCacheDaoImpl implements DetailCacheDao {

    public final RoomDatabase __db;

    // Built once and reused. Its statement is INSERT OR REPLACE, so writing a bean whose key
    // already exists replaces that row.
    public final EntityInsertionAdapter<DetailCacheBean> __insertionAdapterOfDetailCacheBean;

    public final EntityDeletionOrUpdateAdapter<DetailCacheBean> __updateAdapterOfDetailCacheBean;

    public DetailCacheDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDetailCacheBean = new DetailCacheInsertionAdapter(this, __db);
        new DetailCacheDeletionAdapter(this, __db);
        this.__updateAdapterOfDetailCacheBean = new DetailCacheUpdateAdapter(this, __db);
    }


    // The key is bound as placeholder 1, and a null key binds NULL. Since "= NULL" matches nothing
    // in SQL, the lookup then returns null. Column indices are resolved by name and throw if a
    // column is missing. Example: key "k" with no stored row makes moveToFirst false, so the
    // result is null.
    public DetailCacheBean findByTypeGoodIdMode(String typegoodIdmode) {
        final String _sql = "SELECT * FROM detail_cache WHERE typegoodidmode = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (typegoodIdmode == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, typegoodIdmode);
        }
        // Throws if called from inside a suspending transaction, where this blocking query is not
        // allowed.
        __db.assertNotSuspendingTransaction();
        // false asks for no cursor copy and null gives no cancellation signal; the cursor is
        // closed in the finally block.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfTypegoodidmode = CursorUtil.getColumnIndexOrThrow(_cursor, "typegoodidmode");
            final int _cursorIndexOfDetailJson = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_json");
            final int _cursorIndexOfLastData = CursorUtil.getColumnIndexOrThrow(_cursor, "last_data");
            final int _cursorIndexOfImgmode = CursorUtil.getColumnIndexOrThrow(_cursor, "imgmode");
            final DetailCacheBean _result;
            if (_cursor.moveToFirst()) {
                _result = new DetailCacheBean();
                _result.typegoodidmode = _cursor.getString(_cursorIndexOfTypegoodidmode);
                _result.detail_json = _cursor.getString(_cursorIndexOfDetailJson);
                _result.last_data = _cursor.getString(_cursorIndexOfLastData);
                // imgmode is NOT NULL, so getInt needs no null check.
                _result.imgmode = _cursor.getInt(_cursorIndexOfImgmode);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public long[] insertAll(DetailCacheBean... ts) {
        __db.assertNotSuspendingTransaction();
        // Returns one row id per bean, in argument order; an exception rolls back the whole batch.
        return __db.runInTransaction(() -> __insertionAdapterOfDetailCacheBean.insertAndReturnIdsArray(ts));
    }

    @Override
    public void insert(DetailCacheBean bean) {
        __db.assertNotSuspendingTransaction();
        __db.runInTransaction(() -> __insertionAdapterOfDetailCacheBean.insert(bean));
    }

    @Override
    public int delete(DetailCacheBean... ts) {
        __db.assertNotSuspendingTransaction();
        // Rows are matched on typegoodidmode alone. The result is the total number of rows
        // deleted, and a bean with no stored row adds 0.
        return __db.runInTransaction(() -> new DetailCacheDeletionAdapter(this, __db).handleMultiple(ts));
    }

    @Override
    public void update(DetailCacheBean... ts) {
        __db.assertNotSuspendingTransaction();
        // Each bean updates the row that has its own key; a bean with no stored row changes
        // nothing and inserts nothing.
        __db.runInTransaction(() -> { __updateAdapterOfDetailCacheBean.handleMultiple(ts); });
    }
}
