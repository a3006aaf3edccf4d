/*
 * Declares detail_cache access: a replacing insert and a lookup by typegoodidmode, on top of
 * BaseDao. DetailCacheDaoImpl supplies the SQL bodies.
 */
package app.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.preload.BaseDao;

import com.privinia.zzkit.db.tables.DetailCacheBean;

@Dao
public interface DetailCacheDao extends BaseDao<DetailCacheBean>{

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(DetailCacheBean bean);

    @Query("SELECT * FROM detail_cache WHERE typegoodidmode = :typegoodIdmode")
    DetailCacheBean findByTypeGoodIdMode(String typegoodIdmode);
}
