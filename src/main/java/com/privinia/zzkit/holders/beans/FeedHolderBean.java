/*
 * Shared base of the card data beans, which subclasses extend with extra fields. A row's
 * zz_content is read into it by field name, and the getters return the fields unchanged with no
 * defaults. So any key missing from the JSON leaves its String or List field null and its int
 * field 0.
 */
package com.privinia.zzkit.holders.beans;

import com.privinia.zzkit.bean.RedirData;

import java.util.List;

/**
 * The article fields the feed cards show; redirect_data is where a tap on the card leads
 * (RedirectHandler).
 */
public class FeedHolderBean {
    public String article_id;
    public String article_hash_id;
    /**
     * Read through getArticleChannelId rather than an underscore getter like the other fields.
     */
    public int article_channel_id;
    public String article_title;
    public String article_subtitle;
    public String article_subtitle_color;
    public String article_pic;
    /**
     * Separate from the single article_pic, and either one can be null independently.
     */
    public List<String> article_pic_list;
    public String article_price;
    public String article_page_price;
    public String price_tag;
    public String article_date;
    public int article_top;
    public String top_left_corner_marker;
    /**
     * Layout variant code; BaskFeedBean.setCell_type fills it through Integer.parseInt, which
     * throws NumberFormatException on text that is not a number.
     */
    public int cell_type;
    public UserDataBean user_data;
    public ArticleInteractionBean article_interaction;
    public ArticleInterest article_interest;
    public List<ArticleTag> article_tag;
    public List<ArticleMall> article_mall;
    /**
     * Null when the row's JSON has no redirect_data, so the tap target must be checked before use.
     */
    public RedirData redirect_data;

    public String getArticle_id() {
        return article_id;
    }

    public String getArticle_hash_id() {
        return article_hash_id;
    }

    public int getArticleChannelId() {
        return article_channel_id;
    }

    public String getArticle_title() {
        return article_title;
    }

    public String getArticle_subtitle() {
        return article_subtitle;
    }

    public String getArticle_subtitle_color() {
        return article_subtitle_color;
    }

    public String getArticle_pic() {
        return article_pic;
    }

    public List<String> getArticle_pic_list() {
        return article_pic_list;
    }

    public String getArticle_price() {
        return article_price;
    }

    public String getArticle_page_price() {
        return article_page_price;
    }

    public String getPrice_tag() {
        return price_tag;
    }

    public String getArticle_date() {
        return article_date;
    }

    public int getArticle_top() {
        return article_top;
    }

    public String getTop_left_corner_marker() {
        return top_left_corner_marker;
    }

    public int getCell_type() {
        return cell_type;
    }

    public UserDataBean getUser_data() {
        return user_data;
    }

    public ArticleInteractionBean getArticle_interaction() {
        return article_interaction;
    }

    public ArticleInterest getArticle_interest() {
        return article_interest;
    }

    public List<ArticleTag> getArticle_tag() {
        return article_tag;
    }

    public List<ArticleMall> getArticle_mall() {
        return article_mall;
    }

    public RedirData getRedirect_data() {
        return redirect_data;
    }

    /**
     * Returns the same article_id field as getArticle_id, so both names always agree.
     */
    public String getArticleId() {
        return article_id;
    }
}
