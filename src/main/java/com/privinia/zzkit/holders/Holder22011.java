/*
 * Feed card holder whose only code is its constructor, so everything it shows comes from
 * TopImageFeedHolder; Wrapper22011 is its row type, carrying a plain FeedHolderBean in zz_content.
 */
package com.privinia.zzkit.holders;

import android.view.ViewGroup;

import app.feed.holder.TopImageFeedHolder;

import com.privinia.zzkit.holders.beans.FeedHolderBean;
import com.privinia.zzkit.holders.beans.HolderBeanWrapper;

/**
 * Top-image article card (22011).
 */
public class Holder22011 extends TopImageFeedHolder<FeedHolderBean, Holder22011.Wrapper22011> {

    public Holder22011(ViewGroup parent) {
        super(parent);
    }

    public static class Wrapper22011 extends HolderBeanWrapper<FeedHolderBean> {
    }
}
