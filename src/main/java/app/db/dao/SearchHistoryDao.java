/*
 * Declares the search history store on top of BaseDao: a replacing add, a newest-first read, a
 * trim to the newest N keywords, and a full clear.
 */
package app.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.preload.BaseDao;

import com.privinia.zzkit.db.tables.SearchHistoryEntity;

import java.util.List;

@Dao
public interface SearchHistoryDao extends BaseDao<SearchHistoryEntity> {

    /**
     * keyword is the primary key, so searching the same keyword again replaces its row and moves
     * it to the top by its new searchTime.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void addRecord(SearchHistoryEntity entity);

    /**
     * Newest first. A limit of 0 returns an empty list, and a negative limit means no limit in
     * SQLite.
     */
    @Query("SELECT * FROM search_history ORDER BY searchTime desc LIMIT :limit")
    List<SearchHistoryEntity> getRecent(int limit);

    /**
     * Keeps the newest limit keywords and deletes the rest. Example: 12 rows with limit 10 deletes
     * the 2 oldest. Rows that tie on searchTime at the cutoff are kept or dropped in no fixed
     * order.
     */
    @Query("DELETE FROM search_history where keyword NOT IN (SELECT keyword from search_history ORDER BY searchTime desc LIMIT :limit)")
    void trim(int limit);

    @Query("DELETE FROM search_history")
    void clear();
}
