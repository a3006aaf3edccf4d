/*
 * A list row holder that inflates holder_12025 and caches its child views once in initViews.
 * bindData fills those views from a Feed12025Bean. On any click, the holder redirects with the
 * bean's redirect data, using the article id and channel id as router parameters.
 */
package com.privinia.zzkit.holders;

import com.privinia.zzkit.base.R;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.privinia.zzkit.bean.RouterParams;
import com.privinia.zzkit.holders.beans.Feed12025Bean;
import com.privinia.zzkit.holders.beans.FeedHolderBean;
import com.privinia.zzkit.holders.beans.HolderBeanWrapper;
import com.privinia.zzkit.holders.beans.UserDataBean;

import app.image.load.ImageLoader;
import app.cache.RedirectHandler;
import base.holder.BaseHolder;
import app.kit.core.holder.base.ItemEvent;

public class Holder12025 extends BaseHolder<Feed12025Bean, String> {

    public static class Wrapper12025 extends HolderBeanWrapper<Feed12025Bean> {
    }

    public ImageView picView;
    public TextView titleView;
    public ImageView avatarView;
    public TextView nickNameView;
    public ImageView medalView;
    public TextView collectView;
    public Group collectGroup;

    @Override
    public void onViewClicked(ItemEvent<Feed12025Bean, String> data) {
        FeedHolderBean zzCm = data.data;
        // A null bean makes the click a no-op. The cast requires the item view's context to be an
        // Activity.
        if (zzCm != null) {
            RedirectHandler.withParams(new RouterParams(zzCm.getArticle_id(), zzCm.getArticleChannelId()))
                    .redirect(zzCm.getRedirect_data(), (Activity) itemView.getContext());
        }
    }

    public Holder12025(ViewGroup parent) {
        super(parent, R.layout.holder_12025);
        initViews();
    }

    public void initViews() {
        picView = itemView.findViewById(R.id.iv_pic);
        titleView = itemView.findViewById(R.id.tv_title);
        avatarView = itemView.findViewById(R.id.iv_avatar);
        nickNameView = itemView.findViewById(R.id.tv_nick_name);
        medalView = itemView.findViewById(R.id.iv_medal);

        collectView = itemView.findViewById(R.id.tv_collect);
        collectGroup = itemView.findViewById(R.id.group_collect);
    }

    @Override
    public void bindData(Feed12025Bean zzCm) {
        if (zzCm != null) {

            titleView.setText(zzCm.getArticle_title());

            // The collect group appears only for a non-empty count, shown with the 收藏 suffix: "12"
            // becomes "12收藏". Otherwise the whole group is hidden.
            if (!TextUtils.isEmpty(zzCm.getArticle_collection())) {
                collectGroup.setVisibility(View.VISIBLE);
                collectView.setText(zzCm.getArticle_collection() + "收藏");
            } else {
                collectGroup.setVisibility(View.GONE);
            }
            ImageLoader.loadRounded(picView, zzCm.getArticle_pic(), 3);

            // Without user data, the avatar, nickname and medal views keep whatever an earlier
            // bind set. With it, the avatar comes from the user data but the nickname comes from
            // the bean itself, and the medal is always hidden.
            if (zzCm.getUser_data() != null) {
                UserDataBean userDataBean = zzCm.getUser_data();
                ImageLoader.load(avatarView, userDataBean.getAvatar());
                nickNameView.setText(zzCm.getNickname());
                medalView.setVisibility(View.GONE);
            }
        }
    }

}
