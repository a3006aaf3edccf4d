/*
 * Answers whether the app already holds one runtime permission by passing the context and the
 * permission name to AndPermission.
 */
package app.permission;

import android.content.Context;

import com.yanzhenjie.permission.AndPermission;

/**
 * Runtime permission checks of the app.
 */
public final class PermissionHelper {

    public static boolean hasPermission(Context context, String permission) {
        return AndPermission.hasPermissions(context, permission);
    }
}
