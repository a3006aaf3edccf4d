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
        // Adding 0.5 before the cast rounds to the nearest pixel: 1.5dp at density 1.5 is 2.25,
        // which becomes 2px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * In pixels, as the device helper reports it.
     */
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
        // This uses the system resources' metrics, so it needs no context.
        return (int) (dp * android.content.res.Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** The context an image load is made for: an Activity, a Fragment's, a View's or a Context; else null. */
    public static Context getContext(Object source) {
        // The androidx Fragment is checked first. A framework Fragment answers with its Activity.
        // Either kind returns null while it is not attached.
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
        // The method is synchronized so that threads asking at the same moment still share one
        // loader.
        if (imageLoader == null) {
            imageLoader = new app.image.load.ImageLoader();
        }
        return imageLoader;
    }

    /** Bytes of all files under the folder. */
    public static long getFolderSize(java.io.File folder) {
        long size = 0;
        // listFiles is null for a plain file, a missing path or an unreadable folder. A plain file
        // then counts its own length; anything else counts 0.
        java.io.File[] files = folder == null ? null : folder.listFiles();
        if (files == null) {
            return folder != null && folder.isFile() ? folder.length() : 0;
        }
        for (java.io.File file : files) {
            // Subfolders add their own totals recursively.
            size += file.isDirectory() ? getFolderSize(file) : file.length();
        }
        return size;
    }

    /**
     * Same result as dp2px(Context, float).
     */
    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    /**
     * Same result as dp2px(Context, float).
     */
    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    /** The screen width in dp. */
    public static int getScreenWidthDp(Context context) {
        android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The result is truncated: 1080px at density 2.75 is 392.7, so 392dp.
        return (int) (metrics.widthPixels / metrics.density);
    }

    /** The entry the cache keeps under the id (e.g. an article already opened), or null. */
    public static String query(app.cache.CacheProvider provider, String id) {
        // A null id gives null without asking the cache.
        return id == null ? null : provider.cache.getString(id, null);
    }

    /** The title with its tag in front, e.g. "[好价] title"; only the title without a tag. */
    public static void setTitleWithTag(String tag, String title, android.widget.TextView view) {
        view.setText(android.text.TextUtils.isEmpty(tag) ? title : "[" + tag + "] " + title);
    }

    /** 16 random lower-case letters and digits (WeChat request states and transaction ids). */
    public static String randomString() {
        String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
        // Drawn from SecureRandom over 36 characters, which gives 36^16 (about 8e24) possible
        // strings.
        java.util.Random random = new java.security.SecureRandom();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            builder.append(chars.charAt(random.nextInt(chars.length())));
        }
        return builder.toString();
    }

    /** A mini program's type (0 release, 1 test, 2 preview) as WeChat numbers it. */
    public static int toMiniProgramType(int type) {
        // Any value other than 1 or 2 counts as release (0).
        return type == 1 || type == 2 ? type : 0;
    }

    /** A mini program's type (0 release, 1 test, 2 preview) as QQ's parameter names it. */
    public static String toTypeString(int type) {
        // Any value other than 1 or 2 gives "release".
        return type == 1 ? "develop" : type == 2 ? "trial" : "release";
    }

    /** dp to pixels, unrounded (corner radii). */
    public static float dpToPx(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Same as dpToPx(float, Context); the result is not rounded.
     */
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
        // A JSON null counts as missing, so callers get "" here and never an exception.
        if (object == null || !object.has(key) || object.get(key).isJsonNull()) {
            return "";
        }
        com.google.gson.JsonElement value = object.get(key);
        // Numbers and booleans come back as their text (3 gives "3"); arrays and objects come back
        // as their JSON.
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /**
     * Same as getString.
     */
    public static String optString(com.google.gson.JsonObject object, String key) {
        return getString(object, key);
    }

    /**
     * Same as getString.
     */
    public static String getStringValue(com.google.gson.JsonObject object, String key) {
        return getString(object, key);
    }

    /** The int at key; 0 when missing or not a number. */
    public static int getInt(com.google.gson.JsonObject object, String key) {
        try {
            // Surrounding spaces are trimmed, so " 12 " gives 12. "1.5", "abc", "" and values
            // beyond the int range all give 0.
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

    /**
     * Delegates to JsonUtils.
     */
    public static String toJson(Object value) {
        return app.util.JsonUtils.toJson(value);
    }

    /**
     * Same rounding as dp2px(Context, float).
     */
    public static int toPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Height of a 16:9 player as wide as the screen. */
    public static int getVideoHeight(Context context) {
        // Integer division drops the fraction: a width of 1080 gives 607.
        return getScreenWidth(context) * 9 / 16;
    }

    /** Opens the comment page (module_comment_library's CommentActivity) of an article. */
    public static void openComment(Context context, String articleId, String channelId, String anchorId) {
        // A null context opens nothing. If the activity can't be found, the exception is printed
        // rather than thrown.
        if (context == null) {
            return;
        }
        android.content.Intent intent = new android.content.Intent();
        intent.setClassName(context, "com.privinia.core.module_comment_library.CommentActivity");
        intent.putExtra("key_intent_data_article_id", articleId);
        intent.putExtra("key_intent_data_channel_id", channelId);
        // The three ids are passed as given, nulls included.
        intent.putExtra("key_intent_data_anchor_id", anchorId);
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /** A detail page's saved copy under its key (the detail cache of the provider), or null. */
    public static com.privinia.core.compat.common.cache.DetailDataSaveBean readSaveBean(app.filter.Filters provider, String key) {
        // The provider must be a CacheProvider whose store is a DetailCacheStore; anything else
        // throws ClassCastException.
        return ((app.cache.DetailCacheStore) ((app.cache.CacheProvider) provider).createStore()).getCache(key, com.privinia.core.compat.common.cache.DetailDataSaveBean.class);
    }

    /** Saves (or replaces) a detail page's copy in the provider's detail cache. */
    public static void writeSaveBean(app.filter.Filters provider, com.privinia.core.compat.common.cache.DetailDataSaveBean bean) {
        ((app.cache.DetailCacheStore) ((app.cache.CacheProvider) provider).createStore()).insert(new com.google.gson.Gson().toJsonTree(bean).getAsJsonObject());
    }

    /** A value of a page's JS call as a string: strings as they are, anything else (a map, a list) as JSON. */
    public static String objectToString(Object value) {
        // A String is returned unchanged, not quoted again.
        return value instanceof String ? (String) value : new com.google.gson.Gson().toJson(value);
    }

    /** Runs the action on the main thread: at once when called there, else posted to it. */
    public static void runOnUiThread(Runnable action) {
        // On the main thread the action has finished before this returns. From any other thread it
        // only runs later.
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            action.run();
        } else {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(action);
        }
    }

    /** dp to whole pixels (the comment views' name for dpToPx). */
    public static int dipToPx(Context context, float dp) {
        // Same as dpToPx(Context, float).
        return dpToPx(context, dp);
    }

    /** What a comment hidden from a signed-out reader shows instead of its text, at sizeSp. */
    public static CharSequence getHiddenText(Context context, int sizeSp) {
        android.text.SpannableString text = new android.text.SpannableString(
                context.getString(com.privinia.core.module_comment_library.R.string.comment_hidden_text));
        // With dip set to true, the size is scaled by density.
        text.setSpan(new android.text.style.AbsoluteSizeSpan(sizeSp, true), 0, text.length(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Opaque grey over the whole text.
        text.setSpan(new android.text.style.ForegroundColorSpan(0xFF999999), 0, text.length(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /**
     * A tap on a comment's like: signed in and not liked yet, the like goes to v1/user/comment/like and the
     * comment's mark and count change at once (true: redraw its row); signed out, the login opens.
     */
    public static boolean approve(Context context, com.privinia.core.module_comment_library.beans.CommentItemBean comment) {
        // A comment already liked sends nothing again, so each loaded comment gets at most one
        // like from here.
        if (comment == null || comment.isHadZan()) {
            return false;
        }
        // Signed out: the comment is left unchanged and the caller gets false.
        if (!app.account.UserAccount.isLoggedIn()) {
            app.account.UserAccount.openLogin(context, !(context instanceof android.app.Activity));
            return false;
        }
        // The mark and the count change before the request and stay even if it fails. Failures are
        // only printed.
        comment.setHadZan(true);
        comment.setUp_num(comment.getUp_num() + 1);
        java.util.Map<String, String> params = new java.util.HashMap<>();
        params.put("comment_id", comment.getComment_id());
        app.cache.ApiClient.getInstance().request("https://api.example/v1/user/comment/like", params, com.privinia.core.compat.common.bean.BaseBean.class)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(bean -> { }, Throwable::printStackTrace);
        return true;
    }

    /** Opens the comment input sheet (app.comment.dialog.BaskDialog) for param; callback gets the sent comment's params. */
    public static void showCommentDialog(androidx.fragment.app.FragmentManager fm, com.privinia.core.module_comment_library.comment_dialog.bean.SendCommentParam param,
                                         com.privinia.core.module_comment_library.comment_dialog.CommentUserBean user, comment.submit.callback.ParamsCallback callback) {
        new app.comment.dialog.BaskDialog().show(fm, param, user, callback);
    }

    /** Whether the key is absent, null, or an empty string, array or object. */
    public static boolean isEmpty(com.google.gson.JsonObject object, String key) {
        // A JSON null counts as empty.
        if (object == null || !object.has(key) || object.get(key).isJsonNull()) {
            return true;
        }
        com.google.gson.JsonElement value = object.get(key);
        if (value.isJsonArray()) {
            return value.getAsJsonArray().size() == 0;
        }
        if (value.isJsonObject()) {
            return value.getAsJsonObject().size() == 0;
        }
        // Any other primitive is tested by its text, so a number or a boolean is never empty.
        return value.getAsString().isEmpty();
    }

    /** The string at a path of nested objects (e.g. user_data, nickname), or "" where the path ends early. */
    public static String getStringByPath(com.google.gson.JsonObject object, String[] path) {
        // Every name but the last steps into an object; a missing or non-object step ends in "".
        // The path needs at least one name. For example, {"user_data":{"nickname":"a"}} with
        // user_data, nickname gives "a".
        for (int i = 0; object != null && i < path.length - 1; i++) {
            object = getJsonObject(object, path[i]);
        }
        return object == null ? "" : getString(object, path[path.length - 1]);
    }

    /** The object at key of the array's index-th object, or null. */
    public static com.google.gson.JsonObject getJsonObjectAt(com.google.gson.JsonArray array, int index, String key) {
        // An index out of range or an element that is not an object gives null, never an
        // exception.
        if (array == null || index < 0 || index >= array.size() || !array.get(index).isJsonObject()) {
            return null;
        }
        return getJsonObject(array.get(index).getAsJsonObject(), key);
    }

    /** The file of an editor media item: its cropped copy once cropped, else the picked file (a bare name lies in PathConfig.tempDir). */
    public static String getPhotoPath(com.privinia.zzkit.bean.PhotoInfo info) {
        // An empty cropped path counts as not cropped.
        String path = !android.text.TextUtils.isEmpty(info.getNewPhotoPath()) ? info.getNewPhotoPath() : info.getPhotoPath();
        if (path == null) {
            return "";
        }
        if (path.startsWith("file://")) {
            return path.substring(7);
        }
        // A relative name such as a.jpg becomes tempDir/a.jpg.
        return path.startsWith("/") ? path : app.common.PathConfig.tempDir + java.io.File.separator + path;
    }

    /** What the editor shows for a media item: its filtered copy if any, else {@link #getPhotoPath}. */
    public static String getDisplayPath(com.privinia.zzkit.bean.PhotoInfo info) {
        return !android.text.TextUtils.isEmpty(info.getFilterPhotoPath()) ? info.getFilterPhotoPath() : getPhotoPath(info);
    }

    /** The centre of the bitmap cut to the width/height ratio. */
    public static android.graphics.Bitmap cropBitmap(android.graphics.Bitmap source, float ratio) {
        if (source == null || ratio <= 0) {
            return source;
        }
        int width = source.getWidth(), height = source.getHeight();
        // When the source is wider than the ratio, the full height is kept and the sides are cut.
        // 1920x1080 at ratio 1.0 keeps 1080x1080 starting at x 420.
        if (width / (float) height > ratio) {
            int w = Math.max(1, Math.round(height * ratio));
            return android.graphics.Bitmap.createBitmap(source, (width - w) / 2, 0, w, height);
        }
        // Otherwise the full width is kept and the top and bottom are cut. Math.max keeps at least
        // one pixel.
        int h = Math.max(1, Math.round(width / ratio));
        return android.graphics.Bitmap.createBitmap(source, 0, (height - h) / 2, width, h);
    }

    /** Saves the bitmap as a JPEG in PathConfig.cacheDir; the file's name, or "" when it can't be written. */
    public static String saveBitmap(android.graphics.Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        java.io.File dir = new java.io.File(app.common.PathConfig.cacheDir);
        // The result of mkdirs is not checked; a folder that can't be made shows up as the write
        // below failing.
        dir.mkdirs();
        java.io.File file = new java.io.File(dir, "cover_" + System.currentTimeMillis() + ".jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            // JPEG at quality 90, so any transparency is lost.
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
            return file.getName();
        } catch (java.io.IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /** A video's first frame kept as its cover: the saved file's name (see {@link #saveBitmap}). */
    public static String bitmapToString(android.graphics.Bitmap bitmap) {
        return saveBitmap(bitmap);
    }
}
