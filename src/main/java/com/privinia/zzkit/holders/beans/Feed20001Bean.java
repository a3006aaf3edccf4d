package com.privinia.zzkit.holders.beans;

/**
 * The data of a 20001 card (zz_content of its row).
 */
public class Feed20001Bean extends BaseHaojiaBean {
}
