package com.privinia.zzkit.bean;

import com.privinia.zzkit.holders.beans.FeedHolderBean;

/**
 * The data of a 29002 card (zz_content of its row).
 */
public class Feed29002Bean extends FeedHolderBean {
}
