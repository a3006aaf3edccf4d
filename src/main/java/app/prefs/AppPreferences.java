package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.base.App;

/**
 * The app's own settings (one SharedPreferences file, "app_preferences"), shared by every screen
 * through {@link #preferences}.
 */
public class AppPreferences {
    /**
     * This is the one shared instance; editor below refers to the same object.
     */
    public static final AppPreferences preferences = new AppPreferences();
    /** The same store, named for the callers that write through it. */
    public static final AppPreferences editor = preferences;

    public SharedPreferences getPrefs() {
        // The file is looked up on every call, so App.instance must be set before any read or
        // write.
        return App.instance.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return getPrefs().getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return getPrefs().getBoolean(key, defValue);
    }

    public void putString(String key, String value) {
        // apply() writes to disk in the background, but reads in this process see the new value at
        // once.
        getPrefs().edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).apply();
    }
}
