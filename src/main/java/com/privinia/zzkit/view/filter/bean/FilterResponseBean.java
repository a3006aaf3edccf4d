package com.privinia.zzkit.view.filter.bean;

import com.privinia.core.compat.common.bean.BaseBean;
import com.privinia.zzkit.bean.FilterSort;

/**
 * Reply of get_filter / get_filter_by_category_id: the filter tree under data.
 */
public class FilterResponseBean extends BaseBean {
    public FilterSort data;

    /**
     * A plain getter for the parsed tree; it supplies no default when the tree is absent.
     */
    public FilterSort getData() {
        return data;
    }
}
