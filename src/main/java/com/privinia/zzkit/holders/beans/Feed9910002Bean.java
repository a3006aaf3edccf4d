package com.privinia.zzkit.holders.beans;

/**
 * The data of a 9910002 card (zz_content of its row).
 */
public class Feed9910002Bean extends FeedHolderBean {
}
