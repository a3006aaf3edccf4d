package app.db.dao;

import androidx.room.Dao;

import app.preload.BaseDao;

import com.privinia.zzkit.db.tables.DetailPraiseBean;

/**
 * Praise-state DAO; the operations come from BaseDao.
 */
@Dao
public interface DetailPraiseDao extends BaseDao<DetailPraiseBean> {


}
