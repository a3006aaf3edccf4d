/*
 * Presenter contract for the brand category filter, tying BrandFilterView to BrandCategoryApi and
 * receiving the three-level list's selection callbacks.
 */
package brand.category.filter;

import com.privinia.core.compat.common.widget.filter.ThreeListView;

import app.ui.presenter.Initializable;

public interface BrandFilterPresenter extends Initializable<BrandFilterView, BrandCategoryApi>, ThreeListView.Listener {
}
