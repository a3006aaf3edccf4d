/*
 * Keeps the parameters shared by all requests in a static map and serializes them into a Cookie
 * string. It also builds a User-Agent string from package and device details. getBaseHeaders makes
 * sure the map holds f=android, and buildCookieString serializes that map. buildUserAgent stores
 * its result in the static userAgent that HeaderInterceptor reads.
 */
package net.garrobex;

import android.content.Context;
import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Request headers common to all requests
 */
public class RequestHeaders {
    /**
     * Shared and mutable: getBaseHeaders may swap in a new instance, and SignInterceptor reads its
     * v entry directly.
     */
    public static HashMap<String, String> headers;

    static {
        headers = new HashMap<>();
    }

    public static HashMap<String, String> getBaseHeaders() {
        // An empty map is replaced by a fresh one. A non-empty map keeps its entries, and either
        // way f is then set to android.
        if (headers == null || headers.isEmpty()) {
            headers = new HashMap<>();
        }
        try {
            headers.put("f", "android");
        } catch (Exception | Error e) {
            e.printStackTrace();
            return new HashMap<>();
        }
        return headers;
    }

    /**
     * Each entry is written as key=URL-encoded value followed by ';'. For example {f=android}
     * gives "f=android;" and a value "a b" becomes "a+b". Entry order follows HashMap iteration,
     * and any exception in the loop leaves an empty string.
     */
    public static String buildCookieString() {
        StringBuilder sb = new StringBuilder();
        try {
            Map<String, String> map = getBaseHeaders();
            if (map != null) {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    sb.append(entry.getKey()).append("=");
                    String value = entry.getValue();
                    try {
                        value = URLEncoder.encode(value, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        value = "";
                        e.printStackTrace();
                    }
                    sb.append(value).append(";");
                }
            }
        } catch (Exception e) {
            sb = new StringBuilder();
        }
        return sb.toString();
    }

    public static String userAgent;

    /**
     * Fills the template with version name, version code, device model, Android release and locale
     * language. Only a successful format updates userAgent. On failure the raw template, with its
     * %s markers, is returned and userAgent is left unchanged.
     */
    public static String buildUserAgent(Context context) {
        String name = "shopapp_android_V%s rv:%s (%s;Android%s;%s)shopapp";
        try {
            //App Version Name
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            //App Version Code
            String versionCode = String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
            //Language
            String areaName = context.getResources().getConfiguration().locale.getLanguage();
            name = String.format("shopapp_android_V%s rv:%s (%s;Android%s;%s)shopapp",
                    versionName, versionCode, android.os.Build.MODEL,
                    android.os.Build.VERSION.RELEASE, areaName);
            userAgent = name;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }
}
