/*
 * Binds a single-image feed card: the author's avatar and name, the publish date, one content
 * picture and the title. initViews, called from the constructor, caches the views that bindData
 * fills. A click event of type -424742686 with data redirects to the article using its id, channel
 * id and redirect data.
 */
package com.privinia.zzkit.holders;

import com.privinia.zzkit.base.R;
import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.privinia.zzkit.bean.RouterParams;
import com.privinia.zzkit.holders.beans.Feed9910006Bean;

import app.kit.ui.view.util.ViewHelper;
import base.holder.BaseHolder;
import app.kit.core.holder.base.ItemEvent;
import app.cache.RedirectHandler;
import app.image.load.ImageLoader;

public class Holder9910006 extends BaseHolder<Feed9910006Bean, String> {
    public ImageView avatarImage;
    public TextView nameView, dateView;
    public ImageView contentImage;
    public TextView titleView;

    public Holder9910006(ViewGroup parent) {
        super(parent, R.layout.holder_9910006);
        initViews();
    }

    public void initViews() {
        itemView.setBackgroundColor(Color.WHITE);
        // Each card is drawn white with 6f rounded corners.
        ViewHelper.setCornerRadius(itemView, 6f);

        avatarImage = itemView.findViewById(R.id.iv_avatar);
        nameView = itemView.findViewById(R.id.tv_name);
        dateView = itemView.findViewById(R.id.tv_date);

        contentImage = itemView.findViewById(R.id.iv_content);

        titleView = itemView.findViewById(R.id.tv_title);
    }

    @Override
    public void bindData(Feed9910006Bean bean) {
        // A null bean leaves the views showing whatever was bound before.
        if (bean == null) {
            return;
        }
        // Without user data the avatar and name are cleared.
        if (bean.getUser_data() != null) {
            ImageLoader.load(avatarImage, bean.getUser_data().getAvatar());
            nameView.setText(bean.getUser_data().getReferrals());
        } else {
            avatarImage.setImageDrawable(null);
            nameView.setText("");
        }
        dateView.setText(bean.getPublishTime());

        ImageLoader.load(contentImage, bean.getArticle_pic());

        titleView.setText(bean.getArticle_title());
    }

    @Override
    public void onViewClicked(ItemEvent<Feed9910006Bean, String> event) {
        // Events without a bean are dropped before the type is checked.
        if (event.data == null) {
            return;
        }
        if (event.type == -424742686) {
            RouterParams params = new RouterParams(event.data.getArticle_id(), event.data.getArticleChannelId());
            // The item context is cast to Activity without a check, so it must be one.
            RedirectHandler.withParams(params).redirect(event.data.getRedirect_data(), (Activity) itemView.getContext());
        }
    }
}
