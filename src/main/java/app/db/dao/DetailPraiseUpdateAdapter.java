/*
 * Rewrites the praised flag of the detail_praise_table row with the bean's id. bind fills the two
 * SET values and then the WHERE id.
 */
package app.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.privinia.zzkit.db.tables.DetailPraiseBean;

public class DetailPraiseUpdateAdapter extends EntityDeletionOrUpdateAdapter<DetailPraiseBean> {

    public DetailPraiseUpdateAdapter(DetailPraiseDaoImpl detailPraiseDao, RoomDatabase __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        // Placeholder 3 is the row to update. It is filled from the same id as the SET value, so
        // the id itself never changes.
        return "UPDATE OR REPLACE `detail_praise_table` SET `id` = ?,`praised` = ? WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt,
            DetailPraiseBean value) {
        if (value.getId() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.getId());
        }
        final int _tmp;
        _tmp = value.isPraised() ? 1 : 0;
        // true is stored as 1 and false as 0.
        stmt.bindLong(2, _tmp);
        if (value.getId() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.getId());
        }
    }
}
