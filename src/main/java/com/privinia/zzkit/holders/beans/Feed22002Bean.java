package com.privinia.zzkit.holders.beans;

/**
 * The data of a 22002 card (zz_content of its row).
 */
public class Feed22002Bean extends FeedHolderBean {
}
