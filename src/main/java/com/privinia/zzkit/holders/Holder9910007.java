/*
 * Binds a deal card: author, date, picture, title, current price, struck-through original price
 * and the first mall name. The price line starts red with the plain price, then turns gray with a
 * prefix when the item is sold out or expired. initViews runs from the constructor and must come
 * before bindData. Clicks of type -424742686 redirect to the article.
 */
package com.privinia.zzkit.holders;

import com.privinia.zzkit.base.R;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.privinia.zzkit.bean.RouterParams;
import com.privinia.zzkit.holders.beans.Feed9910007Bean;

import app.kit.ui.view.util.ViewHelper;
import base.holder.BaseHolder;
import app.kit.core.holder.base.ItemEvent;
import app.cache.RedirectHandler;
import app.image.load.ImageLoader;

public class Holder9910007 extends BaseHolder<Feed9910007Bean, String> {
    public ImageView avatarImage;
    public TextView nameView, dateView;
    public ImageView contentImage;
    public TextView titleView;
    public TextView priceView, originPriceView;

    public TextView mallView;

    public Holder9910007(ViewGroup parent) {
        super(parent, R.layout.holder_9910007);
        initViews();
    }

    public void initViews() {
        itemView.setBackgroundColor(Color.WHITE);
        ViewHelper.setCornerRadius(itemView, 6f);

        avatarImage = itemView.findViewById(R.id.iv_avatar);
        nameView = itemView.findViewById(R.id.tv_name);
        dateView = itemView.findViewById(R.id.tv_date);

        contentImage = itemView.findViewById(R.id.iv_content);

        titleView = itemView.findViewById(R.id.tv_title);

        priceView = itemView.findViewById(R.id.tv_price);
        originPriceView = itemView.findViewById(R.id.tv_origin_price);
        // OR keeps the view's existing paint flags while adding the strike-through.
        originPriceView.setPaintFlags(originPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        mallView = itemView.findViewById(R.id.tv_mall);
    }

    @Override
    public void onViewClicked(ItemEvent<Feed9910007Bean, String> event) {
        // A null bean ends handling before any redirect.
        if (event.data == null) {
            return;
        }
        if (event.type == -424742686) {
            RouterParams params = new RouterParams(event.data.getArticle_id(), event.data.getArticleChannelId());
            // Requires the item context to be an Activity; the cast is unguarded.
            RedirectHandler.withParams(params).redirect(event.data.getRedirect_data(), (Activity) itemView.getContext());
        }
    }

    @Override
    public void bindData(Feed9910007Bean bean) {
        if (bean == null) {
            return;
        }
        // Missing user data blanks the avatar and name instead of keeping the previous ones.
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

        //设置默认价格
        priceView.setText(bean.getArticle_price());
        // Red is the default; the sold-out and expired checks below may switch it to gray.
        priceView.setTextColor(itemView.getResources().getColor(R.color.textColorE62828));
        // TextUtils.isEmpty covers both null and empty, and hides the original price in either
        // case.
        if (TextUtils.isEmpty(bean.getOriginPrice())) {
            originPriceView.setVisibility(View.GONE);
        } else {
            originPriceView.setVisibility(View.VISIBLE);
            originPriceView.setText(bean.getOriginPrice());
        }
        if (TextUtils.equals(bean.getArticle_is_sold_out(), "1")) {
            // Example: a sold-out price "99" shows "售罄｜99"; a null price prints "null" through %s.
            priceView.setText(String.format("售罄｜%s", bean.getArticle_price()));
            priceView.setTextColor(itemView.getResources().getColor(R.color.textColor999999));
        }

        // This runs after the sold-out check, so when both flags are "1" the expired text wins:
        // price "99" ends as "过期｜99" in gray.
        if (TextUtils.equals(bean.getArticle_is_timeout(), "1")) {
            priceView.setText(String.format("过期｜%s", bean.getArticle_price()));
            priceView.setTextColor(itemView.getResources().getColor(R.color.textColor999999));
        }

        ImageLoader.load(contentImage, bean.getArticle_pic());
        // With no malls the mall text is cleared.
        if (!(bean.getArticle_mall() == null || bean.getArticle_mall().isEmpty())) {
            // Only the first mall's title is shown; any others are ignored.
            mallView.setText(bean.getArticle_mall().get(0).getArticle_title());
        } else {
            mallView.setText("");
        }
    }
}
