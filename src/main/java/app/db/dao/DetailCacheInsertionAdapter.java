/*
 * Writes a whole DetailCacheBean into detail_cache. createQuery gives a four-placeholder INSERT OR
 * REPLACE and bind fills the placeholders in column order from the bean's fields, binding NULL for
 * null strings.
 */
package app.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.privinia.zzkit.db.tables.DetailCacheBean;

public class DetailCacheInsertionAdapter extends EntityInsertionAdapter<DetailCacheBean> {

    public DetailCacheInsertionAdapter(DetailCacheDaoImpl detailCacheDao, RoomDatabase __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        // On a key conflict, OR REPLACE deletes the old row and inserts the new one, so every
        // column takes the bean's value, nulls included.
        return "INSERT OR REPLACE INTO `detail_cache` (`typegoodidmode`,`detail_json`,`last_data`,`imgmode`) VALUES (?,?,?,?)";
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
        // imgmode is a primitive, so it is always bound, widened to long.
        stmt.bindLong(4, value.imgmode);
    }
}
