package com.privinia.core.module_wiki.tab.bean;

import com.privinia.zzkit.bean.SearchFilterSortBean;

import java.util.List;

/**
 * The wiki tab's first page (index_lists' data.zz_content): the list and the filter bar's groups.
 */
public class WikiResponse {
    public WikiFeedListBean list;
    /**
     * list and filter are parsed independently, so either may be null.
     */
    public List<SearchFilterSortBean.FilterBean> filter;
}
