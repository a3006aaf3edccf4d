package app.client.media.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * File paths behind content uris.
 */
public class MediaPathUtils {

    /** The _data column (file path) of the first row the query finds, or null. */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        if (uri == null) {
            return null;
        }
        // try-with-resources closes the cursor on every path, including a null result.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // Throws if the provider has no _data column; the catch below then makes it null.
                return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
        } catch (Exception e) {
            // Any failure, such as a missing column or a refused permission, is printed and gives
            // null.
            e.printStackTrace();
        }
        return null;
    }
}
