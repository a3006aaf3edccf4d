/*
 * Screen operations the brand filter presenter calls. The three category levels are addressed by
 * the strings "1", "2" and "3", and entries by list position.
 */
package brand.category.filter;

import com.privinia.core.module_wiki.filter.FilterResponse;

import app.ui.view.BaseView;

import java.util.List;

public interface BrandFilterView extends BaseView<BrandFilterPresenter> {
    void setSelectedIndex(int index);

    void showItems(String level, List<FilterResponse.FilterBean> items);

    void selectItem(String level, int index);

    void clearSelection();

    void showEmpty();

    void showLoading();

    void hideLoading();
}
