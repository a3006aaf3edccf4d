package c.A;

import android.content.Context;

/**
 * The app's short-named helpers; each area adds the members it calls.
 */
public final class g_2 {

    /** dp to pixels on the context's screen, rounded. */
    public static int d(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
