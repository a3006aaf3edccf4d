/*
 * Shows a video feed item with the play icon, counters and user group hidden, and the title
 * colored by article id. A click event of type -424742686 gives the title the read color, then
 * redirects using the article data in the event's zz_content.
 */
package com.privinia.zzkit.holders;

import com.privinia.zzkit.base.R;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.privinia.zzkit.bean.RouterParams;
import com.privinia.zzkit.holders.beans.Feed9910004Bean;
import com.privinia.zzkit.holders.beans.HolderBeanWrapper;

import app.kit.core.holder.base.ItemEvent;
import app.cache.RedirectHandler;
import app.feed.holder.VideoFeedHolder;

public class Holder9910004 extends VideoFeedHolder<Feed9910004Bean, Holder9910004.Wrapper9910004> {

    public Holder9910004(ViewGroup viewGroup) {
        super(viewGroup);
    }

    @Override
    public void bindVideo(Feed9910004Bean bean) {
        // Runs before the hiding below, so these views end up hidden whatever the base binding
        // set.
        super.bindVideo(bean);

        playIcon.setVisibility(View.GONE);
        totalView.setVisibility(View.GONE);
        collectNumView.setVisibility(View.GONE);
        commentNumView.setVisibility(View.GONE);
        favNumView.setVisibility(View.GONE);
        userGroup.setVisibility(View.GONE);

        setTitleColor(titleView, bean.getArticleId());
    }

    /**
     * 外层逻辑点击并跳转逻辑，修改标题颜色
     */
    @Override
    public void onViewClicked(ItemEvent<Wrapper9910004, String> event) {
        if (event.type == -424742686) {
            // The title is recolored before the try, so it stays marked as read even if the
            // redirect fails.
            titleView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.title_read));
            // Any failure here, such as an item context that is not an Activity, is printed and
            // swallowed.
            try {
                RouterParams params = new RouterParams(event.data.zz_content.getArticle_id(), event.data.zz_content.getArticleChannelId());
                RedirectHandler.withParams(params).redirect(event.data.zz_content.getRedirect_data(), (Activity) itemView.getContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public static class Wrapper9910004 extends HolderBeanWrapper<Feed9910004Bean> {

    }
}
