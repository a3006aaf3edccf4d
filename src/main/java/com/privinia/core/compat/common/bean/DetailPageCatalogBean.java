package com.privinia.core.compat.common.bean;

import androidx.annotation.Keep;

import java.util.List;

/** An entry of a detail page's catalog (guide_list): its name, the module it scrolls to and its sub-entries. */
@Keep
public class DetailPageCatalogBean {
    public String name;
    public String target;
    public String type;
    /**
     * Null when an entry has no sub-entries. Entries nest to any depth, since each child is the
     * same type.
     */
    public List<DetailPageCatalogBean> child;

    public String getName() {
        return name;
    }

    public String getTarget() {
        return target;
    }

    public String getType() {
        return type;
    }

    public List<DetailPageCatalogBean> getChild() {
        return child;
    }
}
