/*
 * Top-image holder with no code beyond its constructor; it declares no wrapper subclass and uses
 * HolderBeanWrapper<Feed29003Bean> directly as its row type.
 */
package com.privinia.zzkit.holders;

import android.view.ViewGroup;

import app.feed.holder.TopImageFeedHolder;

import com.privinia.zzkit.bean.Feed29003Bean;
import com.privinia.zzkit.holders.beans.HolderBeanWrapper;

/**
 * Top-image card (29003).
 */
public class Holder29003 extends TopImageFeedHolder<Feed29003Bean, HolderBeanWrapper<Feed29003Bean>> {

    public Holder29003(ViewGroup parent) {
        super(parent);
    }
}
