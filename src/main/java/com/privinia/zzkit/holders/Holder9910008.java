/*
 * Binds a content card with the author's avatar, name and official badge, interaction counts, a
 * picture with a play icon for videos, and the title. initViews, called from the constructor,
 * caches the views that bindData fills. A click event of type -424742686 with data redirects to
 * the article.
 */
package com.privinia.zzkit.holders;

import com.privinia.zzkit.base.R;
import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.privinia.zzkit.bean.RouterParams;
import com.privinia.zzkit.holders.beans.Feed9910008Bean;

import app.kit.ui.view.util.ViewHelper;
import base.holder.BaseHolder;
import app.kit.core.holder.base.ItemEvent;
import app.cache.RedirectHandler;
import app.image.load.ImageLoader;

public class Holder9910008 extends BaseHolder<Feed9910008Bean, String> {
    public ImageView avatarImage;
    public TextView nameView;
    public ImageView authImage;
    public TextView collectNumView, favNumView, commentNumView;
    public ImageView contentImage, playIcon;
    public TextView titleView;

    public Holder9910008(ViewGroup parent) {
        super(parent, R.layout.holder_9910008);
        initViews();
    }

    public void initViews() {
        itemView.setBackgroundColor(Color.WHITE);
        // White background with 6f rounded corners, applied through ViewHelper.
        ViewHelper.setCornerRadius(itemView, 6f);

        avatarImage = itemView.findViewById(R.id.iv_avatar);
        nameView = itemView.findViewById(R.id.tv_name);

        authImage = itemView.findViewById(R.id.iv_auth);

        // These three count views are filled from the bean's interaction data in bindData.
        collectNumView = itemView.findViewById(R.id.collectNum);
        commentNumView = itemView.findViewById(R.id.commentNum);
        favNumView = itemView.findViewById(R.id.favNum);
        contentImage = itemView.findViewById(R.id.iv_content);
        playIcon = itemView.findViewById(R.id.iv_play);
        titleView = itemView.findViewById(R.id.tv_title);
    }

    @Override
    public void onViewClicked(ItemEvent<Feed9910008Bean, String> event) {
        // Events without a bean are ignored.
        if (event.data == null) {
            return;
        }
        // The item context must be an Activity for this cast.
        if (event.type == -424742686) {
            RouterParams params = new RouterParams(event.data.getArticle_id(), event.data.getArticleChannelId());
            RedirectHandler.withParams(params).redirect(event.data.getRedirect_data(), (Activity) itemView.getContext());
        }
    }

    @Override
    public void bindData(Feed9910008Bean bean) {
        if (bean == null) {
            return;
        }
        // Without user data the avatar, name and badge are cleared.
        if (bean.getUser_data() != null) {
            ImageLoader.load(avatarImage, bean.getUser_data().getAvatar());
            nameView.setText(bean.getUser_data().getReferrals());
            ImageLoader.load(authImage, bean.getUser_data().getOfficial_auth_icon());
        } else {
            avatarImage.setImageDrawable(null);
            nameView.setText("");
            authImage.setImageDrawable(null);
        }

        // Counts are written only when interaction data exists; without it, the three count views
        // are not touched.
        if (bean.getArticle_interaction() != null) {
            collectNumView.setText(bean.getArticle_interaction().getArticle_collection());
            // The collection count view is hidden on each bind that has interaction data, after
            // its text is set.
            collectNumView.setVisibility(View.GONE);
            favNumView.setText(bean.getArticle_interaction().getArticle_rating());
            commentNumView.setText(bean.getArticle_interaction().getArticle_comment());
        }
        ImageLoader.load(contentImage, bean.getArticle_pic());
        // Only the exact string "1" shows the play icon; null or any other value hides it, so the
        // icon is set one way or the other on each bind.
        if (TextUtils.equals(bean.getIsVideo(), "1")) {
            playIcon.setVisibility(View.VISIBLE);
        } else {
            playIcon.setVisibility(View.GONE);
        }
        titleView.setText(bean.getArticle_title());
    }
}
