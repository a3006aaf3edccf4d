package com.privinia.zzkit.holders.beans;

/**
 * The data of a 12025 card (zz_content of its row).
 */
public class Feed12025Bean extends FeedHolderBean {
    /**
     * Sits at the top level of zz_content, apart from the count inside article_interaction.
     */
    public String article_collection;
    public String nickname;

    public String getArticle_collection() {
        return article_collection;
    }

    public String getNickname() {
        return nickname;
    }
}
