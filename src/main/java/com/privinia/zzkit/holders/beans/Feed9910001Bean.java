package com.privinia.zzkit.holders.beans;

/**
 * The data of a 9910001 card (zz_content of its row).
 */
public class Feed9910001Bean extends FeedHolderBean {
}
