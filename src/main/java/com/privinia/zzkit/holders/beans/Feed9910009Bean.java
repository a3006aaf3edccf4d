package com.privinia.zzkit.holders.beans;

/**
 * The data of a 9910009 card (zz_content of its row).
 */
public class Feed9910009Bean extends FeedHolderBean {
}
