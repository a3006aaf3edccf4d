package com.privinia.client.bjxq.search.bean;

import com.privinia.core.compat.common.bean.BaseBean;
import com.privinia.zzkit.holders.beans.FeedHolderBean;

import java.util.List;

/**
 * Reply of the search endpoints: one page of result rows and the number of all matches.
 */
public class SearchResultBean extends BaseBean {
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public List<FeedHolderBean> rows;
        public int total;

        public List<FeedHolderBean> getRows() {
            return rows;
        }
    }
}
