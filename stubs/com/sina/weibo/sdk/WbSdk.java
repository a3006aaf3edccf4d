// Stand-in for the Weibo SDK (not served by any registry): Weibo is a separate app; the stand-in
// looks for it on the device.
package com.sina.weibo.sdk;

import android.content.Context;
import android.content.pm.PackageManager;

public class WbSdk {
    public static final String WEIBO_PACKAGE = "com.sina.weibo";

    public static boolean isWbInstall(Context context) {
        try {
            context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
