/*
 * Gson fills data with the page's BaskFeedBean rows and a total; total has no getter and is read
 * from the field.
 */
package com.privinia.client.android.editor.bean;

import com.privinia.core.compat.common.bean.BaseBean;
import com.privinia.zzkit.holders.beans.BaskFeedBean;

import java.util.List;

/**
 * Reply of tougao_list: a page of the user's own posts.
 */
public class MyPubBean extends BaseBean {
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public List<BaskFeedBean> rows;
        public int total;

        public List<BaskFeedBean> getRows() {
            return rows;
        }
    }
}
