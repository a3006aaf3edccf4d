package app.db.dao;

import androidx.room.Dao;

import app.preload.BaseDao;

import com.privinia.zzkit.db.tables.SearchHistoryEntity;

/**
 * Search history DAO; the operations come from BaseDao.
 */
@Dao
public interface SearchHistoryDao extends BaseDao<SearchHistoryEntity> {

}
