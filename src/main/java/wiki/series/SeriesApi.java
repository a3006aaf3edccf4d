/*
 * Model contract for the series screen with only the view lifecycle hooks.
 */
package wiki.series;

import app.ui.lifecycle.ViewLifecycle;

public interface SeriesApi extends ViewLifecycle {
}
