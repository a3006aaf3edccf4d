/*
 * Deletes detail_cache rows by primary key: createQuery gives the statement and bind fills its one
 * placeholder from the bean's typegoodidmode. The other fields are never read, so any bean
 * carrying the key deletes the row.
 */
package app.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.privinia.zzkit.db.tables.DetailCacheBean;

public class DetailCacheDeletionAdapter extends EntityDeletionOrUpdateAdapter<DetailCacheBean> {

    public DetailCacheDeletionAdapter(DetailCacheDaoImpl detailCacheDao, RoomDatabase __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `detail_cache` WHERE `typegoodidmode` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt,
            DetailCacheBean value) {
        // A null key binds NULL, which matches no row, so that bean deletes nothing.
        if (value.typegoodidmode == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.typegoodidmode);
        }
    }
}
