package com.privinia.zzkit.holders;

import com.google.gson.annotations.JsonAdapter;

import app.lib.core.holder.bean.ViewHolderBeanDeserializer;

/**
 * One row of a feed: zz_type names its card (a named type such as "banner", or a number such as
 * "20001" / "s10004"), data_id identifies the item. A list read as ViewHolderBean gets each item as
 * the bean class its zz_type names (see ViewHolderBeanDeserializer).
 */
@JsonAdapter(ViewHolderBeanDeserializer.class)
public class ViewHolderBean {
    /**
     * Kept as text rather than a number because some types are names or prefixed, such as "banner"
     * or "s10004".
     */
    public String zz_type;
    public String data_id;
}
