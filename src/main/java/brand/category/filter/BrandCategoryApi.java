/*
 * Model contract for the brand category filter, adding nothing beyond the view lifecycle hooks.
 */
package brand.category.filter;

import app.ui.lifecycle.ViewLifecycle;

public interface BrandCategoryApi extends ViewLifecycle {
}
