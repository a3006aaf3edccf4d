package com.privinia.zzkit.bean;

import java.util.List;

/**
 * The filter bar's groups (a list's "filter" array): type "sort" holds the sort orders, "brand"
 * the brands shown in the bar.
 */
public class SearchFilterSortBean {
    public List<FilterBean> filter;

    public static class FilterBean {
        public String type;
        public String tab_name;
        /**
         * What these entries mean depends on type: sort orders for "sort", brands for "brand".
         */
        public List<FilterSort> rows;
    }
}
