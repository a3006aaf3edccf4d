/*
 * Shows a three-picture article card with the author's avatar, name and badge, interaction counts,
 * three thumbnails with a picture count, and a title. The constructor inflates the layout and
 * caches the child views. onBindData fills them from a Feed9910010Bean. onViewClicked sends one
 * event type to the article's redirect target. It mirrors the single-image card except for the
 * picture row and which count is hidden.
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
import com.privinia.zzkit.holders.beans.Feed9910010Bean;

import app.kit.ui.view.util.ViewHelper;
import base.holder.BaseHolder;
import app.kit.core.holder.base.ItemEvent;
import app.image.load.ImageLoader;
import app.cache.RedirectHandler;

public class Holder9910010 extends BaseHolder<Feed9910010Bean, String> {

    public ImageView avatarView;
    public TextView nameView;
    public ImageView authView;
    public TextView collectNumView;
    public TextView commentNumView;
    public TextView favNumView;
    public ImageView contentView1;
    public ImageView contentView2;
    public ImageView contentView3;
    public TextView sizeView;
    public TextView titleView;

    public Holder9910010(ViewGroup parent) {
        super(parent, R.layout.holder_9910010);
        initViews();
    }

    /**
     * Runs once from the constructor; onBindData relies on every field found here.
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
        contentView1 = itemView.findViewById(R.id.iv_content1);
        contentView2 = itemView.findViewById(R.id.iv_content2);
        contentView3 = itemView.findViewById(R.id.iv_content3);
        sizeView = itemView.findViewById(R.id.tv_size);
        titleView = itemView.findViewById(R.id.tv_title);
    }

    @Override
    public void onViewClicked(ItemEvent<Feed9910010Bean, String> data) {
        if (data.data == null) {
            return;
        }
        // Any other event type falls through with no action.
        if (data.type == -424742686) {
            RouterParams params = new RouterParams(data.data.getArticle_id(), data.data.getArticleChannelId());
            // This cast needs the item view's context to be an Activity.
            RedirectHandler.withParams(params).redirect(data.data.getRedirect_data(), (Activity) itemView.getContext());
        }
    }

    @Override
    public void onBindData(Feed9910010Bean bean) {
        if (bean == null) {
            return;
        }
        if (bean.getUser_data() != null) {
            ImageLoader.load(avatarView, bean.getUser_data().getAvatar());
            nameView.setText(bean.getUser_data().getReferrals());
            ImageLoader.load(authView, bean.getUser_data().getOfficial_auth_icon());
        }
        if (bean.getArticle_interaction() != null) {
            collectNumView.setText(bean.getArticle_interaction().getArticle_collection());
            // Here the collection count is hidden, while the rating and comment counts stay shown.
            collectNumView.setVisibility(View.GONE);
            favNumView.setText(bean.getArticle_interaction().getArticle_rating());
            commentNumView.setText(bean.getArticle_interaction().getArticle_comment());
        }
        // The thumbnails need at least three URLs; with a null list or fewer than three, neither
        // the images nor sizeView are touched, so they keep their previous state.
        if (bean.getArticle_pic_list() != null && bean.getArticle_pic_list().size() >= 3) {
            ImageLoader.load(contentView1, bean.getArticle_pic_list().get(0));
            ImageLoader.load(contentView2, bean.getArticle_pic_list().get(1));
            ImageLoader.load(contentView3, bean.getArticle_pic_list().get(2));

            // The count appears only beyond three pictures: five URLs load the first three and
            // show "5", and exactly three hides sizeView.
            if (bean.getArticle_pic_list().size() > 3) {
                sizeView.setVisibility(View.VISIBLE);
                sizeView.setText(String.valueOf(bean.getArticle_pic_list().size()));
            } else {
                sizeView.setVisibility(View.GONE);
            }
        }

        // The title is set regardless of the picture branch.
        titleView.setText(bean.getArticle_title());
    }

}
