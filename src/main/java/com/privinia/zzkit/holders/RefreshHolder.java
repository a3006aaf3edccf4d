/*
 * Shows a status panel as a feed item and lets the page supply the panel button's handler at any
 * time. The constructor attaches a PageStatusLayout to the tv view and shows its empty state.
 * onStatusChanged stores the listener the button forwards to.
 */
package com.privinia.zzkit.holders;

import android.view.ViewGroup;

import androidx.annotation.Keep;

import com.privinia.core.zzpage.PageStatusLayout;
import com.privinia.zzkit.base.R;

import base.holder.BaseHolder;
import app.kit.core.holder.base.ItemEvent;
import app.feed.holder.PageStatusCallback;

public class RefreshHolder extends BaseHolder<RefreshHolder.RefreshBean, String> implements PageStatusCallback {

    public PageStatusLayout.OnButtonClickListener buttonClickListener;

    public RefreshHolder(ViewGroup parent) {
        super(parent, R.layout.holder_refresh_layout);
        PageStatusLayout.Builder builder = new PageStatusLayout.Builder(itemView.getContext());
        builder.attach(itemView.findViewById(R.id.tv));
        // The field is read at click time, so a listener set after construction still gets the
        // click; a press before any is set does nothing.
        PageStatusLayout.setOnButtonClickListener(builder.statusLayout, () -> {
            if (buttonClickListener != null) {
                buttonClickListener.onButtonClick();
            }
        });
        builder.statusLayout.showEmpty();
    }

    @Override
    public void onViewClicked(ItemEvent<RefreshBean, String> data) {

    }

    @Override
    public void onBindData(RefreshBean bean) {
    }

    @Override
    public void onStatusChanged(PageStatusLayout.OnButtonClickListener listener) {
        this.buttonClickListener = listener;
    }

    @Keep
    public static class RefreshBean extends ViewHolderBean {
        public RefreshBean() {
            // Each instance is marked with the type REFRESH.
            this.zz_type = "REFRESH";
        }
    }

}
