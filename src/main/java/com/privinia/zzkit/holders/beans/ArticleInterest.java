package com.privinia.zzkit.holders.beans;

/**
 * Whether the user marked a card as not interesting (1).
 */
public class ArticleInterest {
    /**
     * Only 1 means the card was marked; the field stays 0 when the server omits it.
     */
    public int is_not_interest;

    public int getIs_not_interest() {
        return is_not_interest;
    }
}
