/*
 * Top-image holder with no code beyond its constructor; it declares no wrapper subclass and uses
 * HolderBeanWrapper<Feed29002Bean> directly as its row type.
 */
package com.privinia.zzkit.holders;

import android.view.ViewGroup;

import app.feed.holder.TopImageFeedHolder;

import com.privinia.zzkit.bean.Feed29002Bean;
import com.privinia.zzkit.holders.beans.HolderBeanWrapper;

/**
 * Top-image card (29002).
 */
public class Holder29002 extends TopImageFeedHolder<Feed29002Bean, HolderBeanWrapper<Feed29002Bean>> {

    public Holder29002(ViewGroup parent) {
        super(parent);
    }
}
