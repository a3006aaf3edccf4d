/*
 * Response for a filter list that carries the base status fields plus a data block with a brand
 * name, a URL and a flat list of items. Each item shows its title as the display name and keeps a
 * selection flag that the filter UI can change.
 */
package com.privinia.core.module_wiki.filter;

import androidx.annotation.Keep;

import app.filter.adapter.FilterItem;

import com.privinia.core.compat.common.bean.BaseBean;

import java.util.List;

@Keep
public class FilterResponse extends BaseBean {
    public FilterData data;

    @Keep
    public static class FilterData {

        public List<FilterBean> list;
        public String brand_name;
        public String url;
    }

    @Keep
    public static class FilterBean implements FilterItem {

        public String title;
        public String ID;
        public String parent_id;
        public boolean isSelect;

        /**
         * Always returns null, so every item is a leaf with no nested list.
         */
        public List<? extends FilterItem> getChild() {
            return null;
        }

        @Override
        public String getShow_name() {
            return title;
        }

        @Override
        public boolean isSelected() {
            return isSelect;
        }

        @Override
        public void setSelected(boolean isSelect) {
            this.isSelect = isSelect;
        }
    }
}
