/*
 * Writes a DetailPraiseBean into detail_praise_table with INSERT OR REPLACE. A repeated id
 * replaces the stored row, so the table keeps at most one praise flag per id.
 */
package app.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.privinia.zzkit.db.tables.DetailPraiseBean;

public class DetailPraiseInsertionAdapter extends EntityInsertionAdapter<DetailPraiseBean> {

    public DetailPraiseInsertionAdapter(DetailPraiseDaoImpl detailPraiseDao, RoomDatabase __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `detail_praise_table` (`id`,`praised`) VALUES (?,?)";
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
        // The boolean is stored as 1 or 0, which findById reads back with a nonzero test.
        _tmp = value.isPraised() ? 1 : 0;
        stmt.bindLong(2, _tmp);
    }
}
