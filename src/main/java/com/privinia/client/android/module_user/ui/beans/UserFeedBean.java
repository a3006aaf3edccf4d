package com.privinia.client.android.module_user.ui.beans;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.privinia.core.compat.common.bean.BaseBean;
import com.privinia.zzkit.holders.beans.FeedHolderBean;

import java.util.List;

import app.lib.core.holder.bean.ViewHolderBeanDeserializer;

/**
 * homepage/feed: one page of a user's posts and the time of its last one (the next page's cursor).
 */
public class UserFeedBean extends BaseBean {
    public Data data;

    public static class Data {
        /**
         * Each row is parsed into its own FeedHolderBean subtype, which is why the list has a
         * wildcard type.
         */
        @JsonAdapter(ViewHolderBeanDeserializer.CellRows.class)
        public List<? extends FeedHolderBean> list;
        /**
         * Sent back as the cursor for the next page.
         */
        @SerializedName("publish_time")
        public String publishTime;
    }
}
