package app.db.dao;

import androidx.room.Dao;

import app.preload.BaseDao;

import com.privinia.zzkit.db.tables.DetailCacheBean;

/**
 * Detail cache DAO; the operations come from BaseDao.
 */
@Dao
public interface DetailCacheDao extends BaseDao<DetailCacheBean>{

}
