package com.privinia.zzkit.bean;

import com.privinia.zzkit.holders.beans.FeedHolderBean;

/**
 * The data of a 29003 card (zz_content of its row).
 */
public class Feed29003Bean extends FeedHolderBean {
}
