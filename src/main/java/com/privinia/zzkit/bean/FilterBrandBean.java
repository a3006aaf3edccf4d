package com.privinia.zzkit.bean;

import java.util.List;

/**
 * The brands under one index letter (sort_brand's list, a brand group's sort_rows).
 */
public class FilterBrandBean {
    /**
     * Copied by getSortedRows onto any option that has no letter of its own.
     */
    public String letter;
    public List<FilterSort> list;
}
