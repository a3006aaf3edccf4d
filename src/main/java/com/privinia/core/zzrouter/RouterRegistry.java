package com.privinia.core.zzrouter;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.HashSet;
import java.util.Set;

/**
 * Starts ARouter with the route tables this build holds. ARouter finds its generated tables by
 * scanning the APK's dex files, and reads the list of its last scan when the app version is
 * unchanged; where no dex can be scanned (a JVM host) that list is written here from the table
 * names, as ARouter's register plugin names them to it at build time. Tables of modules left out of
 * the build are skipped.
 */
public final class RouterRegistry {
    /**
     * A module's tables must be listed here, or its routes are missing on a host where ARouter
     * cannot scan dex files.
     */
    public static final String[] TABLES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$module_search",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$module_editor",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$module_editor",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$zzrouter",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$zzrouter",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$community",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$module_user",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$module_wiki",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$module_haojia",
    };

    public static void init(Application application) {
        // The file and key names must match what ARouter reads, or it ignores this list.
        SharedPreferences cache = application.getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE);
        try {
            PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            Set<String> tables = new HashSet<>();
            for (String name : TABLES) {
                try {
                    // A table that cannot be loaded is left out of the list.
                    Class.forName(name);
                    tables.add(name);
                } catch (ClassNotFoundException e) {
                    // a module not in this build
                }
            }
            // Storing the current version makes ARouter take this list as its own last scan.
            // commit, not apply, so the list is written before ARouter.init reads it.
            cache.edit()
                    .putString("LAST_VERSION_NAME", info.versionName)
                    .putInt("LAST_VERSION_CODE", info.versionCode)
                    .putStringSet("ROUTER_MAP", tables)
                    .commit();
        } catch (Exception e) {
            // On failure nothing is written, and ARouter starts with whatever cache it already
            // had.
            e.printStackTrace();
        }
        // Must run after the cache write above.
        ARouter.init(application);
    }
}
