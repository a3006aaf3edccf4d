/*
 * Runs search history reads and writes against a Room database. The read builds a one-off bound
 * query and maps cursor rows to entities, while every write runs inside runInTransaction. Inserts
 * reuse one kept adapter, but deletes and updates build a fresh adapter on each call. Trim and
 * clear go through shared statements, which must be acquired, bound, executed and released in that
 * order.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.privinia.zzkit.db.tables.SearchHistoryEntity;

import java.util.ArrayList;
import java.util.List;

public final class SearchHistoryDao2 implements SearchHistoryDao {
  public final RoomDatabase database;
  /**
   * Kept and reused for every insert; addRecord and insertAll both go through it.
   */
  public final EntityInsertionAdapter<SearchHistoryEntity> insertionAdapter;
  /**
   * A shared statement hands out one compiled statement at a time, so each acquire below is paired
   * with a release in a finally block.
   */
  public final SharedSQLiteStatement trimStatement;
  public final SharedSQLiteStatement clearStatement;

  public SearchHistoryDao2(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new SearchHistoryInsertionAdapter(this, database);
    // The deletion and update adapters are built but not kept.
    new SearchHistoryDeletionAdapter(this, database);
    new SearchHistoryUpdater(this, database);
    this.trimStatement = new SearchHistoryTrimStatement(this, database);
    this.clearStatement = new SearchHistoryClearStatement(this, database);
  }

  @Override
  public List<SearchHistoryEntity> getRecent(int limit) {
    // Newest first, and the single placeholder is the row cap: with limit 3 over 5 rows, the 3
    // rows with the largest searchTime come back.
    final String _sql = "SELECT * FROM search_history ORDER BY searchTime desc LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column indexes are looked up once by name, so a missing column throws before any row is
      // read.
      final int _cursorIndexOfKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword");
      final int _cursorIndexOfSearchTime = CursorUtil.getColumnIndexOrThrow(_cursor, "searchTime");
      final List<SearchHistoryEntity> _result = new ArrayList<SearchHistoryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SearchHistoryEntity _item;
        _item = new SearchHistoryEntity();
        final String _tmpKeyword;
        _tmpKeyword = _cursor.getString(_cursorIndexOfKeyword);
        _item.setKeyword(_tmpKeyword);
        final long _tmpSearchTime;
        _tmpSearchTime = _cursor.getLong(_cursorIndexOfSearchTime);
        _item.setSearchTime(_tmpSearchTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long[] insertAll(SearchHistoryEntity... ts) {
    database.assertNotSuspendingTransaction();
    // Returns one row id per entity, in argument order.
    return database.runInTransaction(() -> insertionAdapter.insertAndReturnIdsArray(ts));
  }

  @Override
  public void addRecord(SearchHistoryEntity entity) {
    database.assertNotSuspendingTransaction();
    database.runInTransaction(() -> insertionAdapter.insert(entity));
  }

  @Override
  public int delete(SearchHistoryEntity... ts) {
    database.assertNotSuspendingTransaction();
    // Returns the number of rows removed across all the given entities.
    return database.runInTransaction(() -> new SearchHistoryDeletionAdapter(this, database).handleMultiple(ts));
  }

  @Override
  public void update(SearchHistoryEntity... ts) {
    database.assertNotSuspendingTransaction();
    database.runInTransaction(() -> { new SearchHistoryUpdater(this, database).handleMultiple(ts); });
  }

  /**
   * Keeps the newest limit keywords and deletes the rest.
   */
  @Override
  public void trim(int limit) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = trimStatement.acquire();
    // The cap fills the subquery's LIMIT, which decides which keywords survive.
    _stmt.bindLong(1, limit);
    try {
      database.runInTransaction(() -> { _stmt.executeUpdateDelete(); });
    } finally {
      // Releasing lets the next trim call reuse the same compiled statement.
      trimStatement.release(_stmt);
    }
  }

  @Override
  public void clear() {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = clearStatement.acquire();
    try {
      database.runInTransaction(() -> { _stmt.executeUpdateDelete(); });
    } finally {
      clearStatement.release(_stmt);
    }
  }
}
