package com.privinia.zzkit.bean;

import com.privinia.zzkit.holders.beans.FeedHolderBean;

/**
 * The data of a 29001 card (zz_content of its row).
 */
public class Feed29001Bean extends FeedHolderBean {
}
