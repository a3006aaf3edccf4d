package com.privinia.zzkit.bean;

/**
 * The data of a 28002 card (zz_content of its row).
 */
public class Feed28002Bean extends BaseBaskBean {
}
