package com.privinia.zzkit.holders.beans;

/**
 * The data of a 23005 card (zz_content of its row).
 */
public class Feed23005Bean extends FeedHolderBean {
}
