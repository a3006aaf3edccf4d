package com.privinia.core.module_wiki.tab.bean;

import com.google.gson.annotations.JsonAdapter;
import com.privinia.zzkit.holders.beans.FeedHolderBean;

import java.util.List;

import app.lib.core.holder.bean.ViewHolderBeanDeserializer;

/**
 * One page of the wiki list: list_style ("1" a single column, else the two-column grid) and the
 * rows, each read as the bean its cell_type names.
 */
public class WikiFeedListBean {
    public String list_style;
    /**
     * Each row is read as the bean its cell_type names. A plain parse would give base
     * FeedHolderBean objects.
     */
    @JsonAdapter(ViewHolderBeanDeserializer.CellRows.class)
    public List<FeedHolderBean> rows;
}
