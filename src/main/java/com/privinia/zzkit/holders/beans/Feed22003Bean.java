package com.privinia.zzkit.holders.beans;

/**
 * The data of a 22003 card (zz_content of its row).
 */
public class Feed22003Bean extends FeedHolderBean {
}
