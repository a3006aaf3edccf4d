package app.util;

import android.content.Context;

import device.DeviceInfo;

/**
 * Status bar measures for screens that draw under it.
 */
public class StatusBarUtils {
    public static int getStatusBarHeight(Context context) {
        return DeviceInfo.getStatusBarHeight(context);
    }

    /** How far a page scrolls before its toolbar is fully shown: the status bar and the action bar, in px. */
    public static int getScrollRange(Context context) {
        android.util.TypedValue value = new android.util.TypedValue();
        int actionBar = 0;
        // A theme without actionBarSize leaves actionBar at 0, and the range is the status bar
        // alone.
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            // A dimension to whole pixels: 56dp at density 3 gives 168px, so with a 72px status
            // bar the range is 240.
            actionBar = android.util.TypedValue.complexToDimensionPixelSize(value.data, context.getResources().getDisplayMetrics());
        }
        return getStatusBarHeight(context) + actionBar;
    }
}
