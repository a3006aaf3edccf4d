/*
 * Shows a single-image article card with the author's avatar, name and badge, interaction counts,
 * one picture and a title. The constructor inflates the layout and caches the child views once.
 * onBindData fills those views from a Feed9910009Bean. onViewClicked sends one event type to the
 * article's redirect target, with the article id and channel id passed along as router parameters.
 */
package com.privinia.zzkit.holders;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.privinia.zzkit.base.R;
import com.privinia.zzkit.bean.RouterParams;
import com.privinia.zzkit.holders.beans.Feed9910009Bean;

import app.kit.ui.view.util.ViewHelper;
import base.holder.BaseHolder;
import app.kit.core.holder.base.ItemEvent;
import app.image.load.ImageLoader;
import app.cache.RedirectHandler;

public class Holder9910009 extends BaseHolder<Feed9910009Bean, String> {

    public ImageView avatarView;
    public TextView nameView;
    public ImageView authView;
    public TextView collectNumView;
    public TextView commentNumView;
    public TextView favNumView;
    public ImageView contentView;
    public TextView titleView;

    public Holder9910009(ViewGroup parent) {
        super(parent, R.layout.holder_9910009);
        initViews();
    }

    /**
     * Called from the constructor after the layout is inflated; every later onBindData call writes
     * into the fields found here.
     */
    public void initViews() {
        //增加背景圆角和白色填充
        itemView.setBackgroundColor(Color.WHITE);
        ViewHelper.setCornerRadius(itemView, 6.0F);
        avatarView = itemView.findViewById(R.id.iv_avatar);
        nameView = itemView.findViewById(R.id.tv_name);
        authView = itemView.findViewById(R.id.iv_auth);
        collectNumView = itemView.findViewById(R.id.collectNum);
        commentNumView = itemView.findViewById(R.id.commentNum);
        favNumView = itemView.findViewById(R.id.favNum);
        contentView = itemView.findViewById(R.id.iv_content);
        titleView = itemView.findViewById(R.id.tv_title);
    }

    @Override
    public void onViewClicked(ItemEvent<Feed9910009Bean, String> data) {
        if (data.data == null) {
            return;
        }
        // Only this event type redirects; any other type is ignored.
        if (data.type == -424742686) {
            RouterParams params = new RouterParams(data.data.getArticle_id(), data.data.getArticleChannelId());
            // The item view's context is cast to Activity, so this holder must live in a view tree
            // whose context is an Activity.
            RedirectHandler.withParams(params).redirect(data.data.getRedirect_data(), (Activity) itemView.getContext());
        }
    }

    @Override
    public void onBindData(Feed9910009Bean bean) {
        if (bean == null) {
            return;
        }
        // Nothing is cleared when a section is skipped, so with a null user_data the avatar, name
        // and badge keep whatever they showed last.
        if (bean.getUser_data() != null) {
            ImageLoader.load(avatarView, bean.getUser_data().getAvatar());
            nameView.setText(bean.getUser_data().getReferrals());
            ImageLoader.load(authView, bean.getUser_data().getOfficial_auth_icon());
        }
        if (bean.getArticle_interaction() != null) {
            collectNumView.setText(bean.getArticle_interaction().getArticle_collection());
            favNumView.setText(bean.getArticle_interaction().getArticle_rating());
            // The rating count is still written but hidden; this card shows only the collection
            // and comment counts.
            favNumView.setVisibility(View.GONE);
            commentNumView.setText(bean.getArticle_interaction().getArticle_comment());
        }
        // The picture and title are set even when both nested objects above are null.
        ImageLoader.load(contentView, bean.getArticle_pic());
        titleView.setText(bean.getArticle_title());
    }

}
