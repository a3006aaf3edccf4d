package com.privinia.zzkit.holders.beans;

/**
 * The data of a 9910003 card (zz_content of its row).
 */
public class Feed9910003Bean extends FeedHolderBean {
}
