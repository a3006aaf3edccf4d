/*
 * Deletes detail_praise_table rows by id: createQuery gives the statement and bind fills its one
 * placeholder from getId. The praised flag is ignored.
 */
package app.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.privinia.zzkit.db.tables.DetailPraiseBean;

public class DetailPraiseDeletionAdapter extends EntityDeletionOrUpdateAdapter<DetailPraiseBean> {

    public DetailPraiseDeletionAdapter(DetailPraiseDaoImpl detailPraiseDao, RoomDatabase __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `detail_praise_table` WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt,
            DetailPraiseBean value) {
        // A null id binds NULL, which matches no row, so that bean deletes nothing.
        if (value.getId() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.getId());
        }
    }
}
