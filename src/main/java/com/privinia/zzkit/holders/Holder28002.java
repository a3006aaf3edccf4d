/*
 * Renders a simpler feed card from a Feed28002Bean: avatar and name, date, two-line collapsible
 * content with an expand button, an image grid and an author star rating. The constructor caches
 * the views and wires the expand and tracking listeners. onBindData refills them for each bean,
 * resets the content to collapsed and decides after layout whether the expand button is needed.
 * Unlike Holder28001, it has no praise, comments, tags or anonymous handling, and when there are
 * no pictures it hides the grid instead of showing a placeholder.
 */
package com.privinia.zzkit.holders;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.privinia.zzkit.base.R;
import com.privinia.zzkit.bean.BaseBaskBean;
import com.privinia.zzkit.bean.Feed28002Bean;
import com.privinia.zzkit.holders.beans.ArticleInteractionBean;
import com.privinia.zzkit.holders.beans.FeedHolderBean;
import com.privinia.zzkit.holders.beans.UserDataBean;
import com.privinia.zzkit.view.BaskStarView;
import com.privinia.zzkit.view.gridview.NineGridView;

import app.webbridge.registry.Service;
import app.webbridge.registry.ServiceRegistry;
import app.home.provider.ComponentProvider;
import app.base.framework.text.emoji.EmojiTextExtension;
import app.feed.holder.Feed28002ImageAdapter;
import app.image.load.ImageLoader;
import app.gallery.grid.GridImageInfo;
import base.holder.BaseHolder;
import app.kit.core.holder.base.ItemEvent;

import java.util.ArrayList;
import java.util.List;

public class Holder28002 extends BaseHolder<FeedHolderBean, String> {

    public final Context context;

    public final ImageView userIcon;
    public final TextView userName;
    public final TextView date;
    public final BaskStarView starView;

    public final TextView content;
    public final TextView openContent;

    public final NineGridView imageGrid;

    public final Service.PlainService articleService;

    /**
     * Inflates holder_28002 through BaseHolder. Clicks on the user icon and name are only reported
     * to tracking, and the expand button removes the line limit.
     */
    public Holder28002(ViewGroup parent) {
        super(parent, R.layout.holder_28002);

        context = parent.getContext();

        userIcon = itemView.findViewById(R.id.user_icon);
        userName = itemView.findViewById(R.id.user_name);
        date = itemView.findViewById(R.id.date);
        starView = itemView.findViewById(R.id.star_view);
        starView.setStarSizeAndMargin(13, 5);
        starView.setLabelTextSize(11);

        content = itemView.findViewById(R.id.content);
        openContent = itemView.findViewById(R.id.open_content);

        imageGrid = itemView.findViewById(R.id.nine_grid);
        TextView fromLabel = itemView.findViewById(R.id.from_label);

        userIcon.setOnClickListener(v -> SensorsDataAutoTrackHelper.trackViewOnClick(v));

        userName.setOnClickListener(v -> SensorsDataAutoTrackHelper.trackViewOnClick(v));

        openContent.setOnClickListener(v -> {
            setContentExpanded(true);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        articleService = ServiceRegistry.getService(Service.PlainService.class);
    }

    @Override
    public void onViewClicked(final ItemEvent<FeedHolderBean, String> data) {
        int type = data.type;
    }

    public final void setContentExpanded(boolean expanded) {
        if (expanded) {
            // Expanded has no line limit; otherwise the text is clipped to two lines with an
            // ellipsis.
            openContent.setVisibility(View.GONE);
            content.setEllipsize(null);
            content.setMaxLines(Integer.MAX_VALUE);
        } else {
            // Collapsing leaves openContent as it is; the posted check in onBindData sets its
            // visibility.
            content.setEllipsize(TextUtils.TruncateAt.END);
            content.setMaxLines(2);
        }
    }

    @Override
    public void onBindData(FeedHolderBean bean) {
        // Beans of any other type return here and leave the previous content in place.
        if (!(bean instanceof Feed28002Bean)) {
            return;
        }

        Feed28002Bean feedBean = (Feed28002Bean) bean;

        String avatar = "";
        // Without user_data the name falls back to the anonymous label and the avatar URL is
        // empty; a present user_data replaces both, even with null values.
        String authName = "匿名";

        UserDataBean userData = feedBean.getUser_data();
        if (userData != null) {
            avatar = userData.getAvatar();
            authName = userData.getReferrals();
        }

        ImageLoader.loadAvatar(userIcon, avatar);
        userName.setText(authName);

        date.setText(feedBean.getArticle_date());

        // 内容
        setContentExpanded(false);
        ((EmojiTextExtension) ((ComponentProvider) articleService).getExtension()).setEmojiText(content, feedBean.article_content);

        // 内容布局变化监听
        content.post(() -> {
            // Posted so that it reads the layout of the new text. A null layout leaves the button
            // as it was; ellipsized characters on the last visible line mean the text was cut at
            // two lines, so the button shows.
            Layout layout = content.getLayout();
            if (layout != null) {
                int lines = layout.getLineCount();
                if (lines > 0) {
                    int ellipsisCount = layout.getEllipsisCount(lines - 1);
                    if (ellipsisCount > 0) {
                        openContent.setVisibility(View.VISIBLE);
                    } else {
                        openContent.setVisibility(View.GONE);
                    }
                }
            }
        });

        // 图片
        List<BaseBaskBean.ArticlePicData> picDataList = feedBean.article_pic_data;
        // With no usable pictures the grid is hidden; setAdapter shows it again.
        if (picDataList == null || picDataList.isEmpty()) {
            imageGrid.setVisibility(View.GONE);
        } else {
            List<GridImageInfo> imageInfoList = new ArrayList<>();
            for (BaseBaskBean.ArticlePicData picData : picDataList) {
                if (picData == null) {
                    continue;
                }
                // An is_video value of exactly "1" marks the picture as a video.
                imageInfoList.add(new GridImageInfo(picData.article_pic_small, TextUtils.equals(picData.is_video, "1")));
            }
            // A list made only of null entries also ends here with the grid hidden.
            if (imageInfoList.isEmpty()) {
                imageGrid.setVisibility(View.GONE);
            } else {
                imageGrid.setAdapter(new Feed28002ImageAdapter(this, context, imageInfoList, (Feed28002Bean) getHolderData()));
            }
        }

        // 评分
        float articleRating = 0f;
        ArticleInteractionBean articleInteractionBean = feedBean.getArticle_interaction();
        if (articleInteractionBean != null) {
            articleInteractionBean.getArticle_rating();
            try {
                // Float.parseFloat throws for a null or non-numeric score; the catch keeps the
                // rating at 0, which hides the stars, while "4.5" shows 4.5 stars.
                articleRating = Float.parseFloat(articleInteractionBean.getAuthor_score());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (articleRating > 0) {
            starView.setVisibility(View.VISIBLE);
            starView.setRating(articleRating, false);
        } else {
            starView.setVisibility(View.GONE);
        }
    }
}
