/*
 * Feed card holder that adds nothing beyond its constructor, so all binding and layout come from
 * TopImageFeedHolder; Wrapper21001 is the row type, holding a plain FeedHolderBean in zz_content.
 */
package com.privinia.zzkit.holders;

import android.view.ViewGroup;

import app.feed.holder.TopImageFeedHolder;

import com.privinia.zzkit.holders.beans.FeedHolderBean;
import com.privinia.zzkit.holders.beans.HolderBeanWrapper;

/**
 * Top-image article card (21001).
 */
public class Holder21001 extends TopImageFeedHolder<FeedHolderBean, Holder21001.Wrapper21001> {

    public Holder21001(ViewGroup parent) {
        super(parent);
    }

    public static class Wrapper21001 extends HolderBeanWrapper<FeedHolderBean> {
    }
}
