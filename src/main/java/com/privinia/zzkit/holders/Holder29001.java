/*
 * Top-image holder with no code beyond its constructor; it declares no wrapper subclass and uses
 * HolderBeanWrapper<Feed29001Bean> directly as its row type.
 */
package com.privinia.zzkit.holders;

import android.view.ViewGroup;

import app.feed.holder.TopImageFeedHolder;

import com.privinia.zzkit.bean.Feed29001Bean;
import com.privinia.zzkit.holders.beans.HolderBeanWrapper;

/**
 * Top-image card (29001).
 */
public class Holder29001 extends TopImageFeedHolder<Feed29001Bean, HolderBeanWrapper<Feed29001Bean>> {

    public Holder29001(ViewGroup parent) {
        super(parent);
    }
}
