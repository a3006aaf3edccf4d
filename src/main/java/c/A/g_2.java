package c.A;

import android.content.Context;

import com.google.gson.Gson;

/**
 * The app's short-named helpers; each area adds the members it calls.
 */
public final class g_2 {

    /** dp to pixels on the context's screen, rounded. */
    public static int d(Context context, float dp) {
        // Math.round: 1.5dp at density 2.75 is 4.125, giving 4.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** A value as JSON text (a page's map entry read back as the bean it carries). */
    public static String b(Object value) {
        // A new Gson each call; a null value gives "null".
        return new Gson().toJson(value);
    }

    /** dp to whole pixels, rounded. */
    public static int a(Context context, float dp) {
        // Adds 0.5 and truncates: it matches d for positive values but not for negative ones:
        // -0.8dp at density 1.5 gives 0 here and -1 in d.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The screen's width in pixels. */
    public static int e(Context context) {
        // Follows the current orientation, so it changes on rotation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** An int member of a JSON object, or -1 when it is missing or not a number. */
    public static int b(com.google.gson.JsonObject json, String name) {
        try {
            // A null json, a missing member or a non-number all give -1, as does a stored -1; a
            // numeric string as "12" reads as 12.
            return json.get(name).getAsInt();
        } catch (Exception e) {
            return -1;
        }
    }

    /** An object member of a JSON object, or null. */
    public static com.google.gson.JsonObject f(com.google.gson.JsonObject json, String name) {
        // Null as well for an array, a primitive or a JSON null member.
        return json != null && json.has(name) && json.get(name).isJsonObject() ? json.getAsJsonObject(name) : null;
    }

    /** Tells the media store about a file just written, so albums list it. */
    public static void e(Context context, String path) {
        // No mime types and no callback; the scan runs after this returns.
        android.media.MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
