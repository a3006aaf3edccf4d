/*
 * Records and reads, per article hash id, whether this device praised an article, through the
 * praise DAO of the shared AppDatabase. praise and unpraise both go through setPraised, which
 * writes a row. isPraised reads that row back and treats a missing row as not praised.
 */
package app.common;

import android.content.Context;

import com.privinia.zzkit.db.AppDatabase;
import com.privinia.zzkit.db.tables.DetailPraiseBean;

import app.db.dao.DetailPraiseDao;

/**
 * Which articles this device has praised, kept in the database's detail_praise table by the
 * article's hash id.
 */
public class PraiseManager {
    public final Context context;

    public PraiseManager(Context context) {
        this.context = context;
    }

    /**
     * The DAO is fetched from the database singleton on each call rather than kept in a field.
     */
    public final DetailPraiseDao dao() {
        return AppDatabase.getInstance().getDetailCacheDao();
    }

    public boolean isPraised(String hashId) {
        // A null id counts as not praised, and setPraised ignores a null id, so no null key
        // reaches the DAO.
        if (hashId == null) {
            return false;
        }
        DetailPraiseBean bean = dao().findById(hashId);
        return bean != null && bean.isPraised();
    }

    /**
     * channelId is not used here; only the hash id keys the row.
     */
    public void praise(String hashId, String channelId) {
        setPraised(hashId, true);
    }

    public void unpraise(String hashId, String channelId) {
        setPraised(hashId, false);
    }

    public final void setPraised(String hashId, boolean praised) {
        if (hashId == null) {
            return;
        }
        // A new row holding just the id and the flag is passed to insert each time, without
        // reading any existing row first.
        DetailPraiseBean bean = new DetailPraiseBean();
        bean.setId(hashId);
        bean.setPraised(praised);
        dao().insert(bean);
    }
}
