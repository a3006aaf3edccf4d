/*
 * Card data that adds three text fields to the common FeedHolderBean set; the price and max-number
 * values stay strings and are only returned, never parsed or formatted here.
 */
package com.privinia.zzkit.holders.beans;

/**
 * The data of a 27001 card (zz_content of its row).
 */
public class Feed27001Bean extends FeedHolderBean {
    public String article_pro_type;
    public String article_str_price;
    public String article_max_num_text;

    public String getArticle_pro_type() {
        return article_pro_type;
    }

    public String getArticle_str_price() {
        return article_str_price;
    }

    public String getArticle_max_num_text() {
        return article_max_num_text;
    }
}
