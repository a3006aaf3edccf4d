package com.privinia.zzkit.base;

import android.net.Uri;
import android.text.TextUtils;

/**
 * The app's own link scheme: "xins://group/page?query" names the route "/group/page".
 */
public class RP {
    public static final String APP_SCHEME = "xins";

    public static boolean isInApp(String url) {
        // Null or empty is never an app link; any other scheme, e.g. "https", is not one either.
        return !TextUtils.isEmpty(url) && APP_SCHEME.equals(Uri.parse(url).getScheme());
    }

    /** The route path an app link names, or null for any other link. */
    public static String getAppScheme(Uri uri) {
        if (uri == null || !APP_SCHEME.equals(uri.getScheme()) || TextUtils.isEmpty(uri.getHost())) {
            return null;
        }
        String path = uri.getPath();
        return "/" + uri.getHost() + (path == null ? "" : path);
    }
}
