/*
 * Offers a static attach entry point, which BrandFilterPresenterImpl.attach calls with the
 * presenter.
 */
package brand.category.filter;

public final class BrandFilterUtils {
    public static void attach(BrandFilterPresenter presenter) {
    }
}
