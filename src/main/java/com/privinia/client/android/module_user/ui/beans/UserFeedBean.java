package com.privinia.client.android.module_user.ui.beans;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.privinia.core.compat.common.bean.BaseBean;
import com.privinia.zzkit.holders.beans.Feed12025Bean;
import com.privinia.zzkit.holders.beans.FeedHolderBean;

import java.lang.reflect.Type;
import java.util.List;

/**
 * homepage/feed: one page of a user's posts and the time of its last one (the next page's cursor).
 */
public class UserFeedBean extends BaseBean {
    public Data data;

    public static class Data {
        @JsonAdapter(CardList.class)
        public List<? extends FeedHolderBean> list;
        @SerializedName("publish_time")
        public String publishTime;
    }

    /** The posts are 12025 cards. */
    public static class CardList implements JsonDeserializer<List<Feed12025Bean>> {
        @Override
        public List<Feed12025Bean> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            return context.deserialize(json, new TypeToken<List<Feed12025Bean>>() {
            }.getType());
        }
    }
}
