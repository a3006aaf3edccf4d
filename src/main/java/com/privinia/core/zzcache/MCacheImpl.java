/*
 * Implements MCache over SharedPreferences, opening the file named by name from the application
 * instance on each call instead of holding it. Writes use apply: they return at once and reach
 * disk later in the background, while reads right after a put already see the new value.
 */
package com.privinia.core.zzcache;

import android.content.Context;
import android.content.SharedPreferences;

import app.base.App;
import core.storage.MCache;

/**
 * A named cache kept in the SharedPreferences file of that name.
 */
public class MCacheImpl implements MCache {
    public final String name;

    public MCacheImpl(String name) {
        this.name = name;
    }

    /**
     * App.instance must be set before any method here runs.
     */
    public SharedPreferences getPrefs() {
        return App.instance.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Override
    public String getString(String key, String defValue) {
        return getPrefs().getString(key, defValue);
    }

    @Override
    public void putString(String key, String value) {
        getPrefs().edit().putString(key, value).apply();
    }

    @Override
    public int getInt(String key, int defValue) {
        return getPrefs().getInt(key, defValue);
    }

    @Override
    public void putInt(String key, int value) {
        getPrefs().edit().putInt(key, value).apply();
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return getPrefs().getBoolean(key, defValue);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).apply();
    }
}
