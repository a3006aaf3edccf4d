/*
 * Declares detail_praise_table access: a replacing insert and a lookup by id, on top of BaseDao.
 * DetailPraiseDaoImpl implements both.
 */
package app.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.preload.BaseDao;

import com.privinia.zzkit.db.tables.DetailPraiseBean;

@Dao
public interface DetailPraiseDao extends BaseDao<DetailPraiseBean> {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(DetailPraiseBean entity);

    @Query("SELECT * FROM detail_praise_table WHERE id = :id")
    DetailPraiseBean findById(String id);
}
