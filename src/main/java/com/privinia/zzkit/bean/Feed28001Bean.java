package com.privinia.zzkit.bean;

/**
 * The data of a 28001 card (zz_content of its row).
 */
public class Feed28001Bean extends BaseBaskBean {
}
