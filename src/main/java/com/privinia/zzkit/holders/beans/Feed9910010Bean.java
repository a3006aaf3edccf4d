package com.privinia.zzkit.holders.beans;

/**
 * The data of a 9910010 card (zz_content of its row).
 */
public class Feed9910010Bean extends FeedHolderBean {
}
