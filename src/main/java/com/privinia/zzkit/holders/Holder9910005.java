/*
 * Binds a feed card with the author's avatar and name, the publish date, a foldable description,
 * up to three content images with a count badge, and a video duration strip. The constructor
 * inflates the layout, and initViews caches the child views that bindData later fills. bindData
 * also sets a description click listener that redirects to the bound article. Other clicks arrive
 * as ItemEvents, and only type -424742686 redirects.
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

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.privinia.zzkit.bean.RouterParams;
import com.privinia.zzkit.holders.beans.Feed9910005Bean;
import com.privinia.zzkit.view.ExpandableTextView;

import app.kit.ui.view.util.ViewHelper;
import base.holder.BaseHolder;
import app.kit.core.holder.base.ItemEvent;
import device.DeviceInfo;
import app.cache.RedirectHandler;
import app.image.load.ImageLoader;

import java.util.List;

public class Holder9910005 extends BaseHolder<Feed9910005Bean, String> {
    public ImageView avatarImage;
    public TextView nameView, dateView;
    public ExpandableTextView descriptionView;
    public ImageView contentImage1, contentImage2, contentImage3;
    public View videoLayout;
    /**
     * sizeView shows the total picture count, but only when there are more than three pictures.
     */
    public TextView durationView, sizeView;

    public Holder9910005(ViewGroup parent) {
        super(parent, R.layout.holder_9910005);
        // Must run before any bind, because bindData uses these fields without null checks.
        initViews();
    }

    public void initViews() {
        // Every card gets a white background with a 6f corner radius applied through ViewHelper.
        itemView.setBackgroundColor(Color.WHITE);
        ViewHelper.setCornerRadius(itemView, 6f);

        avatarImage = itemView.findViewById(R.id.iv_avatar);
        nameView = itemView.findViewById(R.id.tv_name);
        dateView = itemView.findViewById(R.id.tv_date);

        descriptionView = itemView.findViewById(R.id.tv_description);
        descriptionView.setForbidFold(true);
        descriptionView.setFoldLine(6);
        // Adds 3dp of extra line spacing, converted to pixels for this device, with multiplier 1.
        descriptionView.setLineSpacing(DeviceInfo.dpToPx(itemView.getContext(), 3f), 1f);
        descriptionView.setFoldColor(Color.parseColor("#FF447dbd"));

        contentImage1 = itemView.findViewById(R.id.iv_content1);
        contentImage2 = itemView.findViewById(R.id.iv_content2);
        contentImage3 = itemView.findViewById(R.id.iv_content3);

        videoLayout = itemView.findViewById(R.id.ll_video);
        durationView = itemView.findViewById(R.id.tv_duration);
        sizeView = itemView.findViewById(R.id.tv_size);
    }

    @Override
    public void onViewClicked(ItemEvent<Feed9910005Bean, String> event) {
        // Events without data are ignored before any field is read.
        if (event.data == null) {
            return;
        }
        // The item context must be an Activity; the cast is not guarded here.
        if (event.type == -424742686) {
            RouterParams params = new RouterParams(event.data.getArticle_id(), event.data.getArticleChannelId());
            RedirectHandler.withParams(params).redirect(event.data.getRedirect_data(), (Activity) itemView.getContext());
        }
    }

    @Override
    public void bindData(Feed9910005Bean bean) {
        if (bean == null) {
            return;
        }
        // Both start hidden on every bind, so a previous bean's video strip or count does not
        // carry over.
        sizeView.setVisibility(View.GONE);
        videoLayout.setVisibility(View.GONE);
        // TextUtils.equals treats a null flag as not equal, so only the exact string "1" shows the
        // video strip.
        if (TextUtils.equals(bean.getIsVideo(), "1")) {
            videoLayout.setVisibility(View.VISIBLE);
            durationView.setText(bean.getVideoDuration());
        }
        descriptionView.setText(bean.getArticle_title(), null);
        // The listener captures this bean and is replaced on each bind, so a tap always redirects
        // to the current item and is then reported to analytics.
        descriptionView.setOnClickListener(v -> {
            RouterParams params = new RouterParams(bean.getArticle_id(), bean.getArticleChannelId());
            RedirectHandler.withParams(params).redirect(bean.getRedirect_data(), (Activity) itemView.getContext());

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The list must be non-null; size 0 hides all three images.
        List<String> articlePicList = bean.getArticle_pic_list();
        if (articlePicList.size() == 1) {
            contentImage1.setVisibility(View.VISIBLE);
            ImageLoader.load(contentImage1, articlePicList.get(0));
            contentImage2.setVisibility(View.GONE);
            contentImage3.setVisibility(View.GONE);
        } else if (articlePicList.size() == 2) {
            contentImage1.setVisibility(View.VISIBLE);
            ImageLoader.load(contentImage1, articlePicList.get(0));
            contentImage2.setVisibility(View.VISIBLE);
            ImageLoader.load(contentImage2, articlePicList.get(1));
            contentImage3.setVisibility(View.GONE);
        } else if (articlePicList.size() >= 3) {
            contentImage1.setVisibility(View.VISIBLE);
            ImageLoader.load(contentImage1, articlePicList.get(0));
            contentImage2.setVisibility(View.VISIBLE);
            ImageLoader.load(contentImage2, articlePicList.get(1));
            contentImage3.setVisibility(View.VISIBLE);
            ImageLoader.load(contentImage3, articlePicList.get(2));
            if (articlePicList.size() > 3) {
                sizeView.setVisibility(View.VISIBLE);
                sizeView.setText(String.valueOf(articlePicList.size()));
            }
        } else {
            contentImage1.setVisibility(View.GONE);
            contentImage2.setVisibility(View.GONE);
            contentImage3.setVisibility(View.GONE);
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
    }
}
