package app.filter.popup;

import com.google.gson.reflect.TypeToken;
import com.privinia.zzkit.bean.SearchFilterSortBean;

import java.util.List;

// Gson type of a filter list
public class SortListType extends TypeToken<List<SearchFilterSortBean.FilterBean>> {
    /**
     * The fragment argument goes unused, and only getType() of the instance is read.
     */
    public SortListType(FilterFragment fragment) {}
}
