/*
 * Feed card built on FeedArticleHolder and the holder_22001 layout. It shows a large top image, a
 * corner tag, the author row, the title, the worth tag and the counters. The constructor routes
 * taps on the whole card to dispatchAction, and onViewClicked redirects using the wrapped bean.
 * bindData unwraps zz_content, and bindArticle fills the views, reusing the parent's bindUser,
 * bindTag and bindInteraction.
 */
package app.feed.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.cache.RedirectHandler;
import app.image.load.ImageLoader;
import app.kit.core.holder.base.ItemEvent;

import base.holder.HolderListener;

import com.privinia.zzkit.base.R;
import com.privinia.zzkit.bean.RouterParams;
import com.privinia.zzkit.holders.beans.FeedHolderBean;
import com.privinia.zzkit.holders.beans.HolderBeanWrapper;
import com.privinia.zzkit.view.WorthTagView;
import com.privinia.zzkit.widget.WeightImageView;

public class TopImageFeedHolder<HolderBean extends FeedHolderBean, Wrapper extends HolderBeanWrapper<HolderBean>>
        extends FeedArticleHolder<HolderBean, Wrapper> {
    public WeightImageView topImage;
    public TextView topTagView;
    public TextView titleView;

    public TopImageFeedHolder(ViewGroup parent) {
        super(parent, R.layout.holder_22001);
        topImage = itemView.findViewById(R.id.topImg);
        topTagView = itemView.findViewById(R.id.topTag);
        titleView = itemView.findViewById(R.id.title);
        WorthTagView worthTag = itemView.findViewById(R.id.worthTag);
        // Action index 0 is passed for every tap anywhere on the card.
        itemView.setOnClickListener(v -> dispatchAction(v, 0));
    }

    /** A tap on the card opens the page its redirect_data names. */
    @Override
    public void onViewClicked(ItemEvent<Wrapper, String> event) {
        HolderBean bean = event.data.zz_content;
        // Router params carry the article id and channel. The context is cast to Activity, so the
        // holder must be shown inside one.
        RedirectHandler.withParams(new RouterParams(bean.getArticle_id(), bean.getArticleChannelId())).redirect(bean.getRedirect_data(), (Activity) itemView.getContext());
    }

    @Override
    public void setHolderListener(HolderListener<Wrapper, String> holderListener) {

    }

    @Override
    public void bindData(Wrapper holderBeanWrapper) {
        // The wrapper must be non-null here, while a null zz_content is handled by bindArticle
        // returning early.
        bindArticle(holderBeanWrapper.zz_content);
    }

    public void bindArticle(HolderBean articleBean) {
        if (articleBean == null) {
            return;
        }
        // The same placeholder drawable is passed for both fallback slots.
        ImageLoader.loadImage(topImage, articleBean.getArticle_pic(),
                R.drawable.img_placeholder_489_white_saas, R.drawable.img_placeholder_489_white_saas);
        // Tag priority works as follows. An article_top value of 1 shows the fixed label text on
        // the top background and wins over any corner marker. Otherwise a non-empty
        // top_left_corner_marker is shown on the ads tag background. With neither, the tag is
        // GONE. For example, article_top 0 with marker "AD" shows "AD".
        if (articleBean.getArticle_top() == 1) {
            topTagView.setVisibility(View.VISIBLE);
            topTagView.setText("置顶");
            topTagView.setBackgroundResource(R.drawable.top_b4e62828_corner3_bg);
        } else if (!TextUtils.isEmpty(articleBean.getTop_left_corner_marker())) {
            topTagView.setVisibility(View.VISIBLE);
            topTagView.setText(articleBean.getTop_left_corner_marker());
            topTagView.setBackgroundResource(R.drawable.bg_ads_tag);
        } else {
            topTagView.setVisibility(View.GONE);
        }

        bindUser(articleBean.getUser_data());
        titleView.setText(articleBean.getArticle_title());
        bindTag(articleBean);
        bindInteraction(articleBean);
    }
}
