package com.privinia.zzkit.holders.beans;

/**
 * A mall an article's deal is sold in.
 */
public class ArticleMall {
    /**
     * The text of the mall entry, null when the server omits it.
     */
    public String article_title;

    public String getArticle_title() {
        return article_title;
    }
}
