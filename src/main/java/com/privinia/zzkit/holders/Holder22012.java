/*
 * Feed card holder whose only code is its constructor, so everything it shows comes from
 * TopImageFeedHolder; Wrapper22012 is its row type, carrying a plain FeedHolderBean in zz_content.
 */
package com.privinia.zzkit.holders;

import android.view.ViewGroup;

import app.feed.holder.TopImageFeedHolder;

import com.privinia.zzkit.holders.beans.FeedHolderBean;
import com.privinia.zzkit.holders.beans.HolderBeanWrapper;

/**
 * Top-image article card (22012).
 */
public class Holder22012 extends TopImageFeedHolder<FeedHolderBean, Holder22012.Wrapper22012> {

    public Holder22012(ViewGroup parent) {
        super(parent);
    }

    public static class Wrapper22012 extends HolderBeanWrapper<FeedHolderBean> {
    }
}
