/*
 * Feed card for a video item using the holder_991000x layout. The constructor finds the cover,
 * play icon, total, title, author group and three counters. bindData unwraps the
 * HolderBeanWrapper, and bindVideo fills the views from the FeedHolderBean. Listener registration
 * does nothing and no click listener is set, so this class only binds data. setTitleColor colours
 * the title by read state through a fresh CacheProvider lookup.
 */
package app.feed.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import app.cache.CacheProvider;
import app.image.load.ImageLoader;

import base.holder.BaseHolder;
import base.holder.HolderListener;

import com.privinia.zzkit.base.R;
import com.privinia.zzkit.holders.beans.FeedHolderBean;
import com.privinia.zzkit.holders.beans.HolderBeanWrapper;

import common.util.DensityUtil;

public class VideoFeedHolder<HolderBean extends FeedHolderBean, Wrapper extends HolderBeanWrapper<HolderBean>> extends
        BaseHolder<Wrapper, String> {
    public ImageView contentImage;
    public ImageView playIcon;
    public TextView totalView;
    public TextView titleView;

    public ImageView avatarView;
    public TextView nickNameView;
    public Group userGroup;

    public TextView collectNumView;
    public TextView commentNumView;
    public TextView favNumView;

    public VideoFeedHolder(ViewGroup parent) {
        super(parent, R.layout.holder_991000x);
        contentImage = itemView.findViewById(R.id.iv_content);
        playIcon = itemView.findViewById(R.id.iv_play);
        totalView = itemView.findViewById(R.id.tv_total);
        titleView = itemView.findViewById(R.id.tv_title);

        avatarView = itemView.findViewById(R.id.iv_avatar);
        nickNameView = itemView.findViewById(R.id.tv_nick_name);
        userGroup = itemView.findViewById(R.id.group1);

        collectNumView = itemView.findViewById(R.id.collectNum);
        commentNumView = itemView.findViewById(R.id.commentNum);
        favNumView = itemView.findViewById(R.id.favNum);
    }

    @Override
    public void setHolderListener(HolderListener<Wrapper, String> holderListener) {

    }

    @Override
    public void bindData(Wrapper holderBeanWrapper) {
        // A null wrapper or null content both return early, leaving the views with whatever they
        // showed before.
        if (holderBeanWrapper == null) {
            return;
        }
        bindVideo(holderBeanWrapper.zz_content);
    }

    public void bindVideo(HolderBean videoFeedBean) {
        if (videoFeedBean == null) {
            return;
        }
        // The cover and, further down, the avatar both use the same placeholder drawable for both
        // fallback slots.
        ImageLoader.loadImage(contentImage, videoFeedBean.getArticle_pic(),
                R.drawable.img_placeholder_489_white_saas, R.drawable.img_placeholder_489_white_saas);
        titleView.setText(videoFeedBean.getArticle_title());
        // The author group is shown only when user data exists. Without it, the group goes
        // INVISIBLE rather than GONE, so it keeps its space and the card's layout does not shift.
        if (videoFeedBean.getUser_data() != null) {
            userGroup.setVisibility(View.VISIBLE);
            nickNameView.setText(videoFeedBean.getUser_data().getReferrals());
            ImageLoader.loadImage(avatarView, videoFeedBean.getUser_data().getAvatar(),
                    R.drawable.img_placeholder_489_white_saas, R.drawable.img_placeholder_489_white_saas);
        } else {
            userGroup.setVisibility(View.INVISIBLE);
        }
        // Counters update only when interaction data is present. Collection, rating and comment
        // counts feed the collect, favourite and comment views.
        if (videoFeedBean.getArticle_interaction() != null) {
            collectNumView.setText(videoFeedBean.getArticle_interaction().getArticle_collection());
            favNumView.setText(videoFeedBean.getArticle_interaction().getArticle_rating());
            commentNumView.setText(videoFeedBean.getArticle_interaction().getArticle_comment());
        }
    }

    // A cached entry for the id marks the title as already read
    public void setTitleColor(TextView titleTv, String id) {
        // Any non-null cache query result picks the read colour, and null picks the normal title
        // colour.
        if (DensityUtil.query(new CacheProvider(), id) != null) {
            titleTv.setTextColor(ContextCompat.getColor(titleTv.getContext(), R.color.title_read));
        } else {
            titleTv.setTextColor(ContextCompat.getColor(titleTv.getContext(), R.color.color333));
        }
    }

}
