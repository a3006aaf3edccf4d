/*
 * Maps JSON objects to DetailCacheBean rows with Gson, and writes, updates or reads them through
 * the app database's user DAO.
 */
package app.cache;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.privinia.zzkit.db.AppDatabase;
import com.privinia.zzkit.db.tables.DetailCacheBean;

import app.filter.Filters;

/**
 * 详情缓存存储
 */
public class DetailCacheStore implements Filters.CacheStore {
    public DetailCacheStore(CacheProvider provider) {
    }

    /**
     * Exceptions from mapping or from the DAO are printed and swallowed; the method returns false
     * on every path, including success, and update behaves the same way.
     */
    public boolean insert(JsonObject jsonObject) {
        try {
            Gson gson = new Gson();
            DetailCacheBean detailBean = gson.fromJson(jsonObject, DetailCacheBean.class);
            AppDatabase.getInstance().getUserDao().insert(detailBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean update(JsonObject jsonObject) {
        try {
            Gson gson = new Gson();
            DetailCacheBean detailBean = gson.fromJson(jsonObject, DetailCacheBean.class);
            AppDatabase.getInstance().getUserDao().update(detailBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reads the row by id, serialises it back to JSON and reparses it as aClass, which converts
     * the entity into any type with matching field names; any exception yields null.
     */
    public <T> T getCache(String id, Class<T> aClass) {
        T bean = null;
        try {
            Gson gson = new Gson();
            bean = gson.fromJson(gson.toJson(AppDatabase.getInstance().getUserDao().findByTypeGoodIdMode(id)), aClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }
}
