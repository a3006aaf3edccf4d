/*
 * Card data that extends FeedHolderBean with a publish time, an origin price and sold-out and
 * timeout flags; all four are strings, so the flags arrive as text rather than booleans.
 */
package com.privinia.zzkit.holders.beans;

/**
 * The data of a 9910007 card (zz_content of its row).
 */
public class Feed9910007Bean extends FeedHolderBean {
    public String publishTime;
    public String originPrice;
    public String article_is_sold_out;
    public String article_is_timeout;

    public String getPublishTime() {
        return publishTime;
    }

    public String getOriginPrice() {
        return originPrice;
    }

    public String getArticle_is_sold_out() {
        return article_is_sold_out;
    }

    public String getArticle_is_timeout() {
        return article_is_timeout;
    }
}
