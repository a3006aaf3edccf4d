package com.privinia.zzkit.holders.beans;

import com.privinia.zzkit.holders.ViewHolderBean;

/**
 * A feed row whose card data sits in zz_content.
 */
public class HolderBeanWrapper<T extends FeedHolderBean> extends ViewHolderBean {
    /**
     * Typed per card, so each holder reads its own bean class without a cast.
     */
    public T zz_content;
}
