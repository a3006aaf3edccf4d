/*
 * Narrows BaseHolder for feed holders whose second type argument is String, passing the parent and
 * layout straight through.
 */
package app.feed.holder;

import android.view.ViewGroup;

import base.holder.BaseHolder;

public abstract class BaseFeedHolder<HolderBean> extends BaseHolder<HolderBean, String> {

    public BaseFeedHolder(ViewGroup parent, int layoutRes) {
        super(parent, layoutRes);
    }

}
