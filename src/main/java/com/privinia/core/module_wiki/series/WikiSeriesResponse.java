/*
 * Models a wiki series response: the inherited BaseBean fields plus a DataBean that carries a list
 * of series entries, a next-level count and a URL. Each series entry is also a FilterItem, so
 * filter code can show it by name and track whether it is selected.
 */
package com.privinia.core.module_wiki.series;

import androidx.annotation.Keep;

import com.privinia.core.compat.common.bean.BaseBean;

import app.filter.adapter.FilterItem;

import java.util.List;

@Keep
public class WikiSeriesResponse extends BaseBean {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Keep
    public static class DataBean {
        public List<WikiSeriesBean> getList() {
            return list;
        }

        public int getNext_level_count() {
            return next_level_count;
        }

        public String getUrl() {
            return url;
        }

        public void setList(List<WikiSeriesBean> list) {
            this.list = list;
        }

        public void setNext_level_count(int next_level_count) {
            this.next_level_count = next_level_count;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int next_level_count;
        public String url;
        public List<WikiSeriesBean> list;
    }

    @Keep
    public static class WikiSeriesBean implements FilterItem {
        public String id;
        public String name;
        public boolean selected;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        @Override
        public String getShow_name() {
            return name;
        }

        @Override
        public boolean isSelected() {
            return selected;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        /**
         * Always returns null, so a series entry has no child items beneath it.
         */
        public List<? extends FilterItem> getChild() {
            return null;
        }
    }
}
