package com.privinia.zzkit.holders.beans;

/**
 * The data of a 22001 card (zz_content of its row).
 */
public class Feed22001Bean extends FeedHolderBean {
}
