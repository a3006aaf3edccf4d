/*
 * Plain holder of a card's interaction counts, each returned exactly as stored; nothing here
 * parses them, so a caller that needs a number must parse it itself and handle null or non-numeric
 * text.
 */
package com.privinia.zzkit.holders.beans;

/**
 * A card's counts, as the server sends them (text).
 */
public class ArticleInteractionBean {
    public String article_collection;
    public String article_comment;
    public String article_rating;
    public String article_worthy;
    public String article_unworthy;
    public String author_score;

    public String getArticle_collection() {
        return article_collection;
    }

    public String getArticle_comment() {
        return article_comment;
    }

    public String getArticle_rating() {
        return article_rating;
    }

    public String getArticle_worthy() {
        return article_worthy;
    }

    public String getArticle_unworthy() {
        return article_unworthy;
    }

    public String getAuthor_score() {
        return author_score;
    }
}
