package com.privinia.zzkit.bean;

import com.privinia.zzkit.holders.beans.FeedHolderBean;

/**
 * The data of a 25015 card (zz_content of its row).
 */
public class Feed25015Bean extends FeedHolderBean {
    /**
     * Feed250151Bean inherits this tag and adds no fields.
     */
    public String tag;

    public String getTag() {
        return tag;
    }
}
