package com.privinia.client.bjxq.search.bean;

import com.google.gson.annotations.JsonAdapter;
import com.privinia.core.compat.common.bean.BaseBean;
import com.privinia.zzkit.holders.beans.FeedHolderBean;

import java.util.List;

import app.lib.core.holder.bean.ViewHolderBeanDeserializer;

/**
 * Reply of the search endpoints: one page of result rows and the number of all matches.
 */
public class SearchResultBean extends BaseBean {
    /**
     * Null when the reply has no data object.
     */
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * The rows are built by the CellRows adapter, not by Gson's default list handling.
         */
        @JsonAdapter(ViewHolderBeanDeserializer.CellRows.class)
        public List<FeedHolderBean> rows;
        /**
         * The count of all matches, not the size of rows on this page.
         */
        public int total;

        public List<FeedHolderBean> getRows() {
            return rows;
        }
    }
}
