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
}
