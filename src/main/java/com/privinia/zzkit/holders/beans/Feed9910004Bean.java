package com.privinia.zzkit.holders.beans;

/**
 * The data of a 9910004 card (zz_content of its row).
 */
public class Feed9910004Bean extends FeedHolderBean {
}
