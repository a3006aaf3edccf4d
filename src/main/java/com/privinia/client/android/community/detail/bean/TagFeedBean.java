package com.privinia.client.android.community.detail.bean;

import com.google.gson.annotations.JsonAdapter;
import com.privinia.core.compat.common.bean.BaseBean;
import com.privinia.zzkit.holders.beans.FeedHolderBean;

import java.util.List;

import app.lib.core.holder.bean.ViewHolderBeanDeserializer;

/**
 * v1/cms/shequ/tag_article_list: one page of a topic's articles, as feed cards.
 */
public class TagFeedBean extends BaseBean {
    /**
     * The adapter builds the feed cards from the reply's rows, so each element is already a
     * FeedHolderBean.
     */
    @JsonAdapter(ViewHolderBeanDeserializer.CellRows.class)
    public List<FeedHolderBean> data;
}
