/*
 * Runs DetailPraiseDao on a RoomDatabase. insert manages its transaction by hand, while the batch
 * writes use runInTransaction, with a new deletion or update adapter per call. findById maps the
 * stored 0/1 integer back to a boolean.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.privinia.zzkit.db.tables.DetailPraiseBean;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DetailPraiseDaoImpl implements DetailPraiseDao {
    public final RoomDatabase __db;

    // The single reused writer; its INSERT OR REPLACE makes insert overwrite any row with the same
    // id.
    public final EntityInsertionAdapter<DetailPraiseBean> __insertionAdapterOfDetailPraiseBean;

    public DetailPraiseDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDetailPraiseBean = new DetailPraiseInsertionAdapter(this, __db);
        new DetailPraiseDeletionAdapter(this, __db);
        new DetailPraiseUpdateAdapter(this, __db);
    }

    // setTransactionSuccessful is reached only if the insert does not throw. Otherwise
    // endTransaction rolls the write back, and the exception still propagates.
    public void insert(DetailPraiseBean entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfDetailPraiseBean.insert(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // A null id binds NULL, which matches no row, so the result is null. With a match, only the
    // first row is mapped, and the cursor and statement are always released.
    public DetailPraiseBean findById(String id) {
        final String _sql = "SELECT * FROM detail_praise_table WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPraised = CursorUtil.getColumnIndexOrThrow(_cursor, "praised");
            final DetailPraiseBean _result;
            if (_cursor.moveToFirst()) {
                _result = new DetailPraiseBean();
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                _result.setId(_tmpId);
                final boolean _tmpPraised;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfPraised);
                // Any nonzero stored value reads as true: 1 gives true and 0 gives false.
                _tmpPraised = _tmp != 0;
                _result.setPraised(_tmpPraised);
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
    public long[] insertAll(DetailPraiseBean... ts) {
        __db.assertNotSuspendingTransaction();
        // Returns one row id per bean, in order, and rolls back the whole batch on failure.
        return __db.runInTransaction(() -> __insertionAdapterOfDetailPraiseBean.insertAndReturnIdsArray(ts));
    }

    @Override
    public int delete(DetailPraiseBean... ts) {
        __db.assertNotSuspendingTransaction();
        // Deletes by id only and returns the total number of rows removed.
        return __db.runInTransaction(() -> new DetailPraiseDeletionAdapter(this, __db).handleMultiple(ts));
    }

    @Override
    public void update(DetailPraiseBean... ts) {
        __db.assertNotSuspendingTransaction();
        // Each bean rewrites the row with its own id; an absent id changes nothing.
        __db.runInTransaction(() -> { new DetailPraiseUpdateAdapter(this, __db).handleMultiple(ts); });
    }
}
