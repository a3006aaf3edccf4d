/*
 * Feed card holder whose only code is its constructor, so everything it shows comes from
 * TopImageFeedHolder; Wrapper22010 is its row type, carrying a plain FeedHolderBean in zz_content.
 */
package com.privinia.zzkit.holders;

import android.view.ViewGroup;

import app.feed.holder.TopImageFeedHolder;

import com.privinia.zzkit.holders.beans.FeedHolderBean;
import com.privinia.zzkit.holders.beans.HolderBeanWrapper;

/**
 * Top-image article card (22010).
 */
public class Holder22010 extends TopImageFeedHolder<FeedHolderBean, Holder22010.Wrapper22010> {

    public Holder22010(ViewGroup parent) {
        super(parent);
    }

    public static class Wrapper22010 extends HolderBeanWrapper<FeedHolderBean> {
    }
}
