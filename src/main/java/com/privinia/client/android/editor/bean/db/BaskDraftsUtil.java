/*
 * Static helpers for bask drafts: they store and read draft rows through the DAO from the
 * BaskDraftsDatabase singleton, and format values for display. Writes report success as a boolean,
 * and reads return null when any exception is thrown, so callers never see a database error
 * directly. getDraft builds the stored key by prefixing the signed-in user id, but deleteById uses
 * the id it receives as the full key. The remaining methods choose which photo path to show and
 * turn timestamps and durations into short strings.
 */
package com.privinia.client.android.editor.bean.db;

import android.text.TextUtils;
import android.text.format.DateUtils;

import com.privinia.zzkit.bean.PhotoInfo;

import app.preload.BaseDao;
import app.account.UserAccount;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class BaskDraftsUtil {

    /**
     * Picks the image to show. A video uses its cover. Otherwise the filtered path is used, then
     * the new path if the filtered one is empty, and the original path last.
     */
    public static String photoPathShow(PhotoInfo p) {
        if (p.isVideo()) {
            return p.getVideoCover();
        }
        if (!TextUtils.isEmpty(p.getFilterPhotoPath())) {
            return p.getFilterPhotoPath();
        }
        if (!TextUtils.isEmpty(p.getNewPhotoPath())) {
            return p.getNewPhotoPath();
        }
        return p.getPhotoPath();
    }

    public static boolean insertOrReplaceDraft(BaskDraftBean bean) {
        try {
            BaskDraftsDao cacheDao = BaskDraftsDatabase.getInstance().baskDraftsDao();
            if (cacheDao != null) {
                // Any exception from the DAO is turned into false instead of being thrown to the
                // caller.
                cacheDao.insertAll(bean);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean updateDraft(BaskDraftBean bean) {
        try {
            BaskDraftsDao cacheDao = BaskDraftsDatabase.getInstance().baskDraftsDao();
            if (cacheDao != null) {
                cacheDao.update(bean);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static List<BaskDraftBean> getDrafts() {
        try {
            String userId = UserAccount.getUserId();
            BaskDraftsDao cacheDao = BaskDraftsDatabase.getInstance().baskDraftsDao();
            // Returns rows with status 1 for the signed-in user.
            return cacheDao.getCacheByStatus(userId, 1);
        } catch (Exception e) {
            return null;
        }
    }

    public static BaskDraftBean getExceptionCache(String userId) {
        try {
            BaskDraftsDao cacheDao = BaskDraftsDatabase.getInstance().baskDraftsDao();
            // Returns only the first status 0 row for the given user. An empty list throws on
            // get(0), and the catch turns that into null.
            return cacheDao.getCacheByStatus(userId, 0).get(0);
        } catch (Exception e) {
            return null;
        }
    }

    public static BaskDraftBean getDraft(String id) {
        try {
            String userId = UserAccount.getUserId();
            BaskDraftsDao cacheDao = BaskDraftsDatabase.getInstance().baskDraftsDao();
            // The stored key joins the user id and the draft id with an underscore. For example,
            // user "42" and id "7" give "42_7".
            return cacheDao.queryById(userId + "_" + id);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean deleteById(String id) {
        try {
            BaskDraftsDao cacheDao = BaskDraftsDatabase.getInstance().baskDraftsDao();
            // The id is used as the full stored key here, with no user prefix added.
            cacheDao.delete(cacheDao.queryById(id));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static String formatTime(long time) {
        if (time == 0) {
            return "";
        }
        // This changes the default time zone for the whole process to GMT+8. Both calendars below
        // are created afterwards, so they use that zone.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        Calendar now = Calendar.getInstance();
        now.setTime(new Date());
        Calendar messageTime = Calendar.getInstance();
        messageTime.setTime(new Date(time));
        int currentYear = now.get(Calendar.YEAR); //获取年
        int currentMonth = now.get(Calendar.MONTH) + 1; //获取月，因为月份是从0开始算的
        int currentDay = now.get(Calendar.DATE); //  获取日
        //  获取消息的年月日时分
        int year = messageTime.get(Calendar.YEAR);
        int month = messageTime.get(Calendar.MONTH) + 1;
        int day = messageTime.get(Calendar.DATE);
        int hour = messageTime.get(Calendar.HOUR_OF_DAY);
        int minute = messageTime.get(Calendar.MINUTE);
        // A different year gives "year-MM-dd". Today's month and day give "HH:mm". Any other day
        // in this year gives "MM-dd".
        if (currentYear != year) {
            return year + "-" + format10(month) + "-" + format10(day);
        } else if (currentMonth == month && currentDay == day) {
            return format10(hour) + ":" + format10(minute);

        } else {
            return format10(month) + "-" + format10(day);
        }
    }

    public static String formatVideo(long duration) {
        // The duration is in milliseconds and is cut down to whole seconds. For example, 65000
        // becomes "01:05".
        return DateUtils.formatElapsedTime(duration / 1000);
    }

    public static String format10(int oldTime) {
        // Adds a leading zero to single-digit values. For example, 7 becomes "07" and 12 stays
        // "12".
        return oldTime < 10 ? "0" + oldTime : "" + oldTime;
    }
}
