package app.kit.ui.view.util;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Small view helpers of the feed cards.
 */
public class ViewHelper {

    /** Clips the view to a rounded rectangle, the radius in dp. */
    public static void setCornerRadius(View view, float radiusDp) {
        // dp to pixels, e.g. 8dp at density 3 gives 24 px.
        final float radius = radiusDp * view.getResources().getDisplayMetrics().density;
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                // Reads the current size on each call, so the outline follows resizes.
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        // Without this the outline only shapes the shadow; it does not clip.
        view.setClipToOutline(true);
    }
}
