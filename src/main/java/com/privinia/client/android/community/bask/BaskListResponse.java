package com.privinia.client.android.community.bask;

import com.google.gson.JsonObject;
import com.google.gson.annotations.JsonAdapter;
import com.privinia.core.compat.common.bean.BaseBean;
import com.privinia.zzkit.holders.beans.FeedHolderBean;

import java.util.List;

import app.lib.core.holder.bean.ViewHolderBeanDeserializer;

/**
 * A page of the post list: its header (the item's card, the tabs and the sub tabs) and its posts
 * as feed cards.
 */
public class BaskListResponse extends BaseBean {
    /**
     * Null when the reply carries no data object.
     */
    public Data data;

    public static class Data {
        public Content content;
        /**
         * The rows are turned into FeedHolderBean cards by the cell adapter, not by field-by-field
         * mapping.
         */
        @JsonAdapter(ViewHolderBeanDeserializer.CellRows.class)
        public List<FeedHolderBean> rows;
    }

    public static class Content {
        public Card card;
        public List<FilterTab> filter_tab;
        /**
         * Sub tabs come as an array, while the top tabs come as a list.
         */
        public FilterTab[] filter_sub_tab;
    }

    /** The item the posts are about. */
    public static class Card {
        public String article_id;
        public String article_channel_id;
        public String article_title;
        public String article_pic;
        public float author_score;
        public JsonObject redirect_data;

        /**
         * A card is usable only with both an id and a title; the picture, score and redirect may
         * be missing.
         */
        public boolean dataValid() {
            return article_id != null && article_title != null;
        }
    }

    public static class FilterTab {
        public String tag_id;
        public String tag_name;
    }
}
