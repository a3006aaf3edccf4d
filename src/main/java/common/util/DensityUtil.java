package common.util;

import android.content.Context;

/**
 * Screen density conversions and the other small helpers the screens share. Each area adds the
 * members it calls.
 */
public class DensityUtil {

    /** dp to whole pixels, rounded: 22dp at density 3.0 is 66px. */
    public static int dpToPx(int dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** dp to whole pixels, rounded. */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return device.DeviceInfo.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return device.DeviceInfo.getScreenHeight(context);
    }

    /** The application context, for code that holds no context of its own (App sets it when it starts). */
    public static Context appContext;
    private static app.image.load.ImageLoader imageLoader;

    /** dp to whole pixels with the system's density. */
    public static int dp2px(int dp) {
        return (int) (dp * android.content.res.Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** The context an image load is made for: an Activity, a Fragment's, a View's or a Context; else null. */
    public static Context getContext(Object source) {
        if (source instanceof androidx.fragment.app.Fragment) {
            return ((androidx.fragment.app.Fragment) source).getContext();
        } else if (source instanceof android.app.Fragment) {
            return ((android.app.Fragment) source).getActivity();
        } else if (source instanceof android.view.View) {
            return ((android.view.View) source).getContext();
        } else if (source instanceof Context) {
            return (Context) source;
        }
        return null;
    }

    /** The one image loader of the process. */
    public static synchronized app.image.load.LoaderContract getImageLoader() {
        if (imageLoader == null) {
            imageLoader = new app.image.load.ImageLoader();
        }
        return imageLoader;
    }

    /** Bytes of all files under the folder. */
    public static long getFolderSize(java.io.File folder) {
        long size = 0;
        java.io.File[] files = folder == null ? null : folder.listFiles();
        if (files == null) {
            return folder != null && folder.isFile() ? folder.length() : 0;
        }
        for (java.io.File file : files) {
            size += file.isDirectory() ? getFolderSize(file) : file.length();
        }
        return size;
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    /** The screen width in dp. */
    public static int getScreenWidthDp(Context context) {
        android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (metrics.widthPixels / metrics.density);
    }

    /** The entry the cache keeps under the id (e.g. an article already opened), or null. */
    public static String query(app.cache.CacheProvider provider, String id) {
        return id == null ? null : provider.cache.getString(id, null);
    }

    /** The title with its tag in front, e.g. "[好价] title"; only the title without a tag. */
    public static void setTitleWithTag(String tag, String title, android.widget.TextView view) {
        view.setText(android.text.TextUtils.isEmpty(tag) ? title : "[" + tag + "] " + title);
    }

    /** 16 random lower-case letters and digits (WeChat request states and transaction ids). */
    public static String randomString() {
        String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
        java.util.Random random = new java.security.SecureRandom();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            builder.append(chars.charAt(random.nextInt(chars.length())));
        }
        return builder.toString();
    }

    /** A mini program's type (0 release, 1 test, 2 preview) as WeChat numbers it. */
    public static int toMiniProgramType(int type) {
        return type == 1 || type == 2 ? type : 0;
    }

    /** A mini program's type (0 release, 1 test, 2 preview) as QQ's parameter names it. */
    public static String toTypeString(int type) {
        return type == 1 ? "develop" : type == 2 ? "trial" : "release";
    }

    /** dp to pixels, unrounded (corner radii). */
    public static float dpToPx(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static float dpToPxF(float dp, Context context) {
        return dpToPx(dp, context);
    }

    /** The colour a colour resource id names. */
    public static int resolveColor(int colorRes, Context context) {
        return androidx.core.content.ContextCompat.getColor(context, colorRes);
    }

    /** The colours of colour resource ids, or null for null. */
    public static int[] resolveColors(int[] colorRes, Context context) {
        if (colorRes == null) {
            return null;
        }
        int[] colors = new int[colorRes.length];
        for (int i = 0; i < colorRes.length; i++) {
            colors[i] = resolveColor(colorRes[i], context);
        }
        return colors;
    }

    /** A "#rrggbb" / "#aarrggbb" colour. */
    public static int parseColor(String color) {
        return android.graphics.Color.parseColor(color);
    }

    /** The string at key of a JSON object; "" when the object, the key or its value is missing. */
    public static String getString(com.google.gson.JsonObject object, String key) {
        if (object == null || !object.has(key) || object.get(key).isJsonNull()) {
            return "";
        }
        com.google.gson.JsonElement value = object.get(key);
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    public static String optString(com.google.gson.JsonObject object, String key) {
        return getString(object, key);
    }

    public static String getStringValue(com.google.gson.JsonObject object, String key) {
        return getString(object, key);
    }

    /** The int at key; 0 when missing or not a number. */
    public static int getInt(com.google.gson.JsonObject object, String key) {
        try {
            return Integer.parseInt(getString(object, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The object at key; null when missing or not an object. */
    public static com.google.gson.JsonObject getJsonObject(com.google.gson.JsonObject object, String key) {
        if (object == null || !object.has(key) || !object.get(key).isJsonObject()) {
            return null;
        }
        return object.getAsJsonObject(key);
    }

    /** The array at key; null when missing or not an array. */
    public static com.google.gson.JsonArray getJsonArray(com.google.gson.JsonObject object, String key) {
        if (object == null || !object.has(key) || !object.get(key).isJsonArray()) {
            return null;
        }
        return object.getAsJsonArray(key);
    }

    public static String toJson(Object value) {
        return app.util.JsonUtils.toJson(value);
    }

    public static int toPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Height of a 16:9 player as wide as the screen. */
    public static int getVideoHeight(Context context) {
        return getScreenWidth(context) * 9 / 16;
    }

    /** Opens the comment page (module_comment_library's CommentActivity) of an article. */
    public static void openComment(Context context, String articleId, String channelId, String anchorId) {
        if (context == null) {
            return;
        }
        android.content.Intent intent = new android.content.Intent();
        intent.setClassName(context, "com.privinia.core.module_comment_library.CommentActivity");
        intent.putExtra("key_intent_data_article_id", articleId);
        intent.putExtra("key_intent_data_channel_id", channelId);
        intent.putExtra("key_intent_data_anchor_id", anchorId);
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
