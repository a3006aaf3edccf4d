/*
 * Rewrites a stored detail_cache row from a bean, matched by its typegoodidmode. createQuery gives
 * the UPDATE and bind fills the four SET values and then the WHERE key from the same bean.
 */
package app.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.privinia.zzkit.db.tables.DetailCacheBean;

public class DetailCacheUpdateAdapter extends EntityDeletionOrUpdateAdapter<DetailCacheBean> {

    public DetailCacheUpdateAdapter(DetailCacheDaoImpl detailCacheDao, RoomDatabase __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        // Placeholders 1 to 4 are the new column values and 5 is the row to update. OR REPLACE
        // resolves any uniqueness conflict the SET causes by replacing the conflicting row.
        return "UPDATE OR REPLACE `detail_cache` SET `typegoodidmode` = ?,`detail_json` = ?,`last_data` = ?,`imgmode` = ? WHERE `typegoodidmode` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt,
            DetailCacheBean value) {
        if (value.typegoodidmode == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.typegoodidmode);
        }
        if (value.detail_json == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.detail_json);
        }
        if (value.last_data == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.last_data);
        }
        stmt.bindLong(4, value.imgmode);
        // The WHERE key comes from the same field as the SET key, so an update never moves a row
        // to a new key. Example: a bean with key "k" rewrites row "k" only, and if "k" is absent
        // nothing changes.
        if (value.typegoodidmode == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, value.typegoodidmode);
        }
    }
}
