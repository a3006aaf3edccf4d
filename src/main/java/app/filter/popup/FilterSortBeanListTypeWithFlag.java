/*
 * Gson type token for List<SearchFilterSortBean.FilterBean>, used when setFilterData parses new
 * filter JSON.
 */
package app.filter.popup;

import com.google.gson.reflect.TypeToken;
import com.privinia.zzkit.bean.SearchFilterSortBean;

import java.util.List;

class FilterSortBeanListTypeWithFlag extends TypeToken<List<SearchFilterSortBean.FilterBean>> {
    FilterSortBeanListTypeWithFlag(FilterBarFragment fragment) {
    }
}
