/*
 * Shared base for feed cards that wrap a FeedHolderBean in a HolderBeanWrapper. The constructor
 * finds the author logo, name, level icon, worth tag, and comment and favourite counters. Helper
 * methods bind each area from the bean. Subclasses call bindUser, bindTag and bindInteraction from
 * their own bindData, and can use setTitleColor and setInterestVisibility for per-item styling.
 * Each helper touches only its own views, so they can run in any order.
 */
package app.feed.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;

import app.cache.CacheProvider;
import app.image.load.ImageLoader;

import base.holder.BaseHolder;

import com.privinia.zzkit.base.R;
import com.privinia.zzkit.holders.beans.FeedHolderBean;
import com.privinia.zzkit.holders.beans.HolderBeanWrapper;
import com.privinia.zzkit.holders.beans.UserDataBean;
import com.privinia.zzkit.view.WorthTagView;

import device.DeviceInfo;

import common.util.DensityUtil;

public class FeedArticleHolder<HolderBean extends FeedHolderBean, Wrapper extends HolderBeanWrapper<HolderBean>>
        extends BaseHolder<Wrapper, String> {
    public ImageView userLogo;
    public TextView userName;
    public ImageView levelIcon;
    public WorthTagView worthTag;
    public TextView commentNum;
    public TextView favNum;

    public FeedArticleHolder(ViewGroup parent, @LayoutRes int layoutId) {
        super(parent, layoutId);
        userLogo = itemView.findViewById(R.id.ivUserLogo);
        userName = itemView.findViewById(R.id.tvUserName);
        levelIcon = itemView.findViewById(R.id.ivLevel);
        worthTag = itemView.findViewById(R.id.worthTag);
        commentNum = itemView.findViewById(R.id.commentNum);
        favNum = itemView.findViewById(R.id.favNum);
    }

    /**
     * The interest marker shows only when interest data exists and is_not_interest equals 1. Null
     * interest data or any other value hides it with GONE, so it takes no space.
     */
    public void setInterestVisibility(ImageView ivInterest, FeedHolderBean item) {
        if (item.getArticle_interest() != null && item.getArticle_interest().getIs_not_interest() == 1) {
            ivInterest.setVisibility(View.VISIBLE);
        } else {
            ivInterest.setVisibility(View.GONE);
        }
    }

    public void bindTag(FeedHolderBean data) {
        // Hands the article tag to the worth tag view as is.
        worthTag.setData(data.getArticle_tag());
    }

    public void bindInteraction(FeedHolderBean data) {
        // Null interaction data returns early and leaves both counters as they are.
        if (data.getArticle_interaction() == null) {
            return;
        }
        // Rating fills the favourite counter, and the comment count fills the comment counter.
        favNum.setText(data.getArticle_interaction().getArticle_rating());
        commentNum.setText(data.getArticle_interaction().getArticle_comment());
    }

    public void bindUser(UserDataBean data) {
        if (data == null) {
            return;
        }
        userName.setText(data.getReferrals());
        // Requests layout on the name's parent after the text changes, so the row is measured
        // again with the new name width.
        userName.getParent().requestLayout();
        // An empty or null avatar URL falls back to the default avatar drawable instead of loading
        // an image.
        if (TextUtils.isEmpty(data.getAvatar())) {
            userLogo.setImageResource(R.drawable.default_avatar);
        } else {
            ImageLoader.loadImage(userLogo, data.getAvatar());
        }
        String officialAuthIcon = data.getOfficial_auth_icon();
        // With an official auth icon, the level icon is shown with that image and the name gets
        // 22dp right padding. Without one, the icon is hidden and the padding falls back to 8dp.
        // dpToPx converts both values to pixels for the current display.
        if (!TextUtils.isEmpty(officialAuthIcon)) {
            levelIcon.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(levelIcon, officialAuthIcon, 0, 0);
            userName.setPadding(0, 0, DeviceInfo.dpToPx(itemView.getContext(), 22 * 1f), 0);
        } else {
            levelIcon.setVisibility(View.GONE);
            userName.setPadding(0, 0, DeviceInfo.dpToPx(itemView.getContext(), 8 * 1f), 0);
        }
    }

    // A cached entry for the id marks the title as already read
    public void setTitleColor(TextView titleTv, String id) {
        // A new CacheProvider is built on each call. Any non-null query result picks the read
        // colour, and null picks the normal title colour.
        if (DensityUtil.query(new CacheProvider(), id) != null) {
            titleTv.setTextColor(ContextCompat.getColor(titleTv.getContext(), R.color.title_read));
        } else {
            titleTv.setTextColor(ContextCompat.getColor(titleTv.getContext(), R.color.color333));
        }
    }


    public void checkInterest(int position, FeedHolderBean item) {
        if (item == null) {
            return;
        }
        try {
            item.getArticle_interest();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
