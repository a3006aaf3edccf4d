package com.privinia.zzkit.holders.beans;

/**
 * A tag shown next to a card's title; highlighted tags are drawn in the accent colour.
 */
public class ArticleTag {
    public String article_title;
    /**
     * Highlighted only when the value is 1; it stays 0 if absent.
     */
    public int is_highlighted;

    public String getArticle_title() {
        return article_title;
    }

    public int getIs_highlighted() {
        return is_highlighted;
    }
}
