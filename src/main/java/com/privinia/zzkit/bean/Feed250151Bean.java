package com.privinia.zzkit.bean;

/**
 * The data of a 250151 card (zz_content of its row).
 */
public class Feed250151Bean extends Feed25015Bean {
}
