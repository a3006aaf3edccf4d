/*
 * Renders one product card sized to half the screen width. The constructor computes pixel widths
 * and caches child views. bindData fills the image, corner tag, mall, title, up to two tag chips,
 * the price row, the struck-through original price and the worth and comment counts from the
 * wrapped Feed20001Bean. onViewClicked handles item clicks and more-button clicks. Widths measured
 * in bindData's price branch feed the later check on whether the original price still fits.
 * Several views get no default on early return or missing fields, so they keep what a previous
 * bind left.
 */
package com.privinia.zzkit.holders;

import com.privinia.zzkit.base.R;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import common.util.DensityUtil;

import com.privinia.zzkit.bean.RedirData;
import com.privinia.zzkit.bean.RouterParams;
import com.privinia.zzkit.holders.beans.ArticleTag;
import com.privinia.zzkit.holders.beans.BaseHaojiaBean;
import com.privinia.zzkit.holders.beans.Feed20001Bean;
import com.privinia.zzkit.holders.beans.FeedHolderBean;
import com.privinia.zzkit.holders.beans.HolderBeanWrapper;

import app.image.load.ImageLoader;
import app.cache.RedirectHandler;
import app.account.UserAccount;
import base.holder.BaseHolder;
import app.kit.core.holder.base.ItemEvent;

import java.util.List;

public class Holder20001 extends BaseHolder<Holder20001.Wrapper20001, String> {

    /**
     * The holder binds this wrapper rather than the bean; the bean sits in its zz_content field.
     */
    public static class Wrapper20001 extends HolderBeanWrapper<Feed20001Bean> {

    }

    public ImageView picView;
    public TextView tagView;
    public View v_more;

    public TextView mallView;
    public TextView titleView;
    public LinearLayout tipsLayout;


    public ImageView newUserIcon;
    public TextView priceTagView;
    public TextView userPriceView;
    public TextView subTitleView;
    public TextView originPriceView;
    public TextView commentView;//评价
    public TextView zhiView;
    public View valueRateView;

    /**
     * Card width in pixels, set once in the constructor. bindData uses it to decide whether the
     * original price fits.
     */
    public int cardWidth;
    /**
     * Pixel budget for the tag chips in tipsLayout, 20 dp narrower than the card.
     */
    public int tagMaxWidth;
    /**
     * Holds 26 until the constructor converts it in place to pixels. The field initializer runs
     * before the constructor body, so the conversion starts from 26 dp.
     */
    public int reservedWidth = 26;//给userPrice/originPrice以及￥预留的宽度

    public Holder20001(ViewGroup parent) {
        super(parent, R.layout.holder_20001);

        // Subtracts 12 + 10 + 12 = 34 dp of margins and gap from the screen width in dp and halves
        // the rest. On a 360 dp screen the card is (360 - 34) / 2 = 163 dp and the tag budget is
        // 163 - 20 = 143 dp, both then converted to pixels.
        int width = DensityUtil.getScreenWidthDp(itemView.getContext());
        cardWidth = DensityUtil.dip2px(itemView.getContext(), (width - 12 - 10 - 12) / 2.0f);
        tagMaxWidth = DensityUtil.dip2px(itemView.getContext(), (width - 12 - 10 - 12) / 2.0f - 10 - 10);
        reservedWidth = DensityUtil.dip2px(itemView.getContext(), reservedWidth);

        picView = itemView.findViewById(R.id.iv_pic);
        tagView = itemView.findViewById(R.id.tv_tag);
        v_more = itemView.findViewById(R.id.v_more);

        mallView = itemView.findViewById(R.id.tv_mall);
        titleView = itemView.findViewById(R.id.tv_title);
        tipsLayout = itemView.findViewById(R.id.ln_tips);
        itemView.findViewById(R.id.cl_container_price);

        newUserIcon = itemView.findViewById(R.id.iv_new_user_price);
        priceTagView = itemView.findViewById(R.id.tv_price_tag);
        userPriceView = itemView.findViewById(R.id.tv_user_price);
        subTitleView = itemView.findViewById(R.id.tv_sub_title);
        originPriceView = itemView.findViewById(R.id.tv_user_origin_price);
        commentView = itemView.findViewById(R.id.tv_comment);
        zhiView = itemView.findViewById(R.id.tv_zhi);
        valueRateView = itemView.findViewById(R.id.v_value_rate);
        // OR-ing in the strike-through flag keeps the paint's existing flags. It is set once here,
        // so every later bind inherits it.
        originPriceView.setPaintFlags(originPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

    }

    public void onMoreClick(int pos, FeedHolderBean data) {

    }

    @Override
    public void onViewClicked(ItemEvent<Wrapper20001, String> data) {

        // A missing wrapper or missing content makes every click a no-op.
        if (data.data == null || data.data.zz_content == null) return;
        Feed20001Bean zzCm = data.data.zz_content;
        switch (data.type) {
            // item click
            case -424742686:
                // The title switches to the read colour on an item click even when there is no
                // redirect data to follow.
                titleView.setTextColor(titleView.getResources().getColor(R.color.title_read));
                if (zzCm.getRedirect_data() != null) {
                    StringBuilder extraSb = new StringBuilder();
                    if (zzCm.getPic_bottom_text() != null &&
                            "newborn_zone".equals(zzCm.getPic_bottom_text().getType())) {
                        extraSb.append(String.format("新人价：%s", zzCm.getArticle_subtitle())).append(",");
                    }

                    // The cast requires the item view's context to be an Activity.
                    RedirectHandler.withParams(new RouterParams(zzCm.getArticle_id(), zzCm.getArticleChannelId()))
                            .redirect(zzCm.getRedirect_data(), (Activity) itemView.getContext());
                }
                break;

            // "more" button click
            case -4347623:
                // getHolderPosition supplies the position at click time, passed along with the
                // clicked content.
                onMoreClick(getHolderPosition(), data.data.zz_content);
                break;
        }

    }

    @Override
    public void bindData(Wrapper20001 data) {

        // On a null wrapper or null content, every view keeps the values from its previous bind.
        if (data == null)
            return;

        Feed20001Bean zzCm = data.zz_content;


        if (zzCm == null)
            return;

        ImageLoader.loadWithPlaceholder(picView, zzCm.getArticle_pic(), R.drawable.img_placeholder_489_white_saas, R.drawable.img_placeholder_489_white_saas);


        String tagText = "";
        boolean showNewUserPrice = false;
        boolean showUserPrice = false;

        // Only the bottom text's type selects the price style: newborn_zone chooses the new-user
        // price and vip_allowance the member price. Both reuse the bottom text as the tag label.
        if (zzCm.getPic_bottom_text() != null) {
            BaseHaojiaBean.PicBottomTextBean picBottomTextBean = zzCm.getPic_bottom_text();

            //新人价
            if ("newborn_zone".equals(picBottomTextBean.getType())) {

                tagText = picBottomTextBean.getText();
                showNewUserPrice = true;
            }

            if ("vip_allowance".equals(picBottomTextBean.getType())) {

                tagText = picBottomTextBean.getText();
                showUserPrice = true;
            }
        }

        // A pinned article (article_top == 1) always shows the 置顶 tag with its own background,
        // overriding any price label. Otherwise the tag needs one of the two price flags and a
        // non-empty label.
        if (zzCm.getArticle_top() == 1) {
            tagView.setVisibility(View.VISIBLE);
            tagView.setText("置顶");
            tagView.setBackgroundResource(R.drawable.top_b4e62828_corner3_bg);
        } else {
            if ((!showNewUserPrice && !showUserPrice) || TextUtils.isEmpty(tagText)) {
                tagView.setVisibility(View.GONE);
            } else {
                tagView.setVisibility(View.VISIBLE);
                tagView.setText(tagText);
                tagView.setBackgroundResource(R.drawable.bg_ads_tag);
            }
        }

        String mallTxt = "";
        // Only the first mall's title is shown. The empty default clears a recycled view when
        // there is no mall.
        if (zzCm.getArticle_mall() != null && zzCm.getArticle_mall().size() > 0) {
            mallTxt = zzCm.getArticle_mall().get(0).getArticle_title();
        }
        mallView.setText(mallTxt);

        titleView.setText(zzCm.getArticle_title());
        Context context = itemView.getContext();
        TextView textView = titleView;
        RedirData redirect = zzCm.getRedirect_data();
        // The read or unread colour is chosen only when redirect data exists; without it the title
        // keeps its previous colour.
        if (redirect != null) {
            if (UserAccount.isRedirectRead(redirect)) {
                textView.setTextColor(context.getResources().getColor(R.color.title_read));
            } else {
                textView.setTextColor(context.getResources().getColor(R.color.color333));
            }
        }
        if (zzCm.getArticle_tag() == null || zzCm.getArticle_tag().isEmpty()) {
            tipsLayout.setVisibility(View.GONE);
        } else {
            tipsLayout.setVisibility(View.VISIBLE);
            // At most the first two tags are considered.
            List<ArticleTag> indicatorList = zzCm.getArticle_tag().subList(0, Math.min(2, zzCm.getArticle_tag().size()));
            LinearLayout layout = tipsLayout;
            int width = tagMaxWidth;
            LinearLayout indicatorLayout = layout;
            // Any exception while building chips is logged and leaves whichever chips were already
            // added.
            try {
                // Chips from a previous bind are removed before new ones are added.
                indicatorLayout.removeAllViews();
                if (indicatorList != null && indicatorList.size() != 0) {
                    for (int i = 0; i < indicatorList.size(); i++) {
                        View inflate = LayoutInflater.from(indicatorLayout.getContext()).inflate(R.layout.holder_center_tag, null);
                        TextView textView1 = inflate.findViewById(R.id.tv_tag);
                        ArticleTag tagBean = indicatorList.get(i);
                        // A null tag is skipped without using up any width.
                        if (tagBean != null) {
                            if (1 == tagBean.getIs_highlighted()) {
                                textView1.setTextColor(ContextCompat.getColor(indicatorLayout.getContext(), R.color.product_color));
                                textView1.setBackgroundResource(R.drawable.worth_tag_orange);
                            } else {
                                textView1.setTextColor(ContextCompat.getColor(indicatorLayout.getContext(), R.color.color666));
                                textView1.setBackgroundResource(R.drawable.holder_tag_bg_grey);
                            }
                            textView1.setText(tagBean.getArticle_title());
                            // measure(0, 0) passes UNSPECIFIED specs, so the chip reports its
                            // natural width.
                            inflate.measure(0, 0);
                            // width is the remaining pixel budget: each added chip subtracts its
                            // measured width, and the first chip that does not fit ends the loop.
                            // With a budget of 400 and chips of 250 and 180, the first is added,
                            // 150 remains and the second is dropped. A first chip wider than 400
                            // hides the whole layout until the next bind shows it again.
                            if (inflate.getMeasuredWidth() > width) {
                                if (i == 0) {
                                    indicatorLayout.setVisibility(View.GONE);
                                }
                                break;
                            }
                            indicatorLayout.addView(inflate);
                            width -= inflate.getMeasuredWidth();
                        }
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        // The more button shows only when article_interest reports is_not_interest == 1.
        if (zzCm.getArticle_interest() != null && zzCm.getArticle_interest().getIs_not_interest() == 1) {
            v_more.setVisibility(View.VISIBLE);
        } else {
            v_more.setVisibility(View.GONE);
        }

        // showWidth collects the measured width of whichever price widgets the branch below makes
        // visible, so the original-price check can tell how much of the card is left.
        int showWidth = 0;
        // New-user price: icon plus subtitle in the product colour at normal weight, with the
        // price tag hidden.
        if (showNewUserPrice) {
            subTitleView.setVisibility(View.GONE);
            newUserIcon.setVisibility(View.VISIBLE);
            priceTagView.setVisibility(View.GONE);
            userPriceView.setVisibility(View.VISIBLE);
            ImageLoader.loadResource(newUserIcon, R.drawable.ic_newcomer_price, 2, 5);
            userPriceView.setTextColor(ContextCompat.getColor(userPriceView.getContext(), R.color.product_color));
            userPriceView.setBackgroundResource(R.drawable.bg_right_corner_ffeded_3dp);
            userPriceView.setTypeface(null, Typeface.NORMAL);
            userPriceView.setText(zzCm.getArticle_subtitle());
            newUserIcon.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            userPriceView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            showWidth = newUserIcon.getMeasuredWidth() + userPriceView.getMeasuredWidth();
        } else if (showUserPrice) {

            subTitleView.setVisibility(View.GONE);
            newUserIcon.setVisibility(View.GONE);

            userPriceView.setVisibility(View.VISIBLE);
            int showWidthTemp = 0;
            // Member price: an optional price tag plus the bold subtitle. The tag's width only
            // counts when it has text.
            if (TextUtils.isEmpty(zzCm.getPrice_tag())) {
                priceTagView.setVisibility(View.GONE);
            } else {
                priceTagView.setVisibility(View.VISIBLE);
                priceTagView.setText(zzCm.getPrice_tag());
                priceTagView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                showWidthTemp = priceTagView.getMeasuredWidth();
            }
            userPriceView.setTextColor(ContextCompat.getColor(userPriceView.getContext(), R.color.dark_blue));
            userPriceView.setBackgroundResource(R.drawable.bg_right_corner_ffe1ce_3dp);
            userPriceView.setTypeface(null, Typeface.BOLD);
            userPriceView.setText(zzCm.getArticle_subtitle());
            userPriceView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            showWidth = showWidthTemp + userPriceView.getMeasuredWidth();


        } else {
            newUserIcon.setVisibility(View.GONE);
            priceTagView.setVisibility(View.GONE);
            userPriceView.setVisibility(View.GONE);
            // Default branch: only the subtitle, hidden when empty.
            if (TextUtils.isEmpty(zzCm.getArticle_subtitle())) {
                subTitleView.setVisibility(View.GONE);
            } else {
                // An unparsable colour string makes parseColor throw, so the product colour is
                // used instead. An empty colour leaves whatever colour the view already had.
                if (!TextUtils.isEmpty(zzCm.getArticle_subtitle_color())) {
                    try {
                        subTitleView.setTextColor(Color.parseColor(zzCm.getArticle_subtitle_color()));
                    } catch (Exception e) {
                        subTitleView.setTextColor(itemView.getResources().getColor(R.color.product_color));

                    }
                }
                subTitleView.setVisibility(View.VISIBLE);
                subTitleView.setText(zzCm.getArticle_subtitle());
                subTitleView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                showWidth = subTitleView.getMeasuredWidth();
            }
        }

        if (!TextUtils.isEmpty(zzCm.getArticle_page_price())) {
            // The original price is shown only if its text width fits what remains of the card
            // after the price widgets and the reserved width. For example, cardWidth 480,
            // showWidth 200 and reservedWidth 80 leave 200 px, so a price 230 px wide is hidden.
            if (originPriceView.getPaint().measureText(zzCm.getArticle_page_price()) > cardWidth - showWidth - reservedWidth) {
                originPriceView.setVisibility(View.GONE);
            } else {
                originPriceView.setText(zzCm.getArticle_page_price());
                originPriceView.setVisibility(View.VISIBLE);

            }
        } else {
            originPriceView.setVisibility(View.GONE);

        }

        // With no interaction data, the value-rate view is shown, the worth text is blank and the
        // comment count reads 0.
        if (zzCm.getArticle_interaction() == null) {
            zhiView.setText("");
            valueRateView.setVisibility(View.VISIBLE);
            commentView.setText("0");
        } else {
            int worth = 0;
            int unworth = 0;
            // If the worthy count fails to parse, the unworthy one is never read and both stay 0.
            // If only the unworthy one fails, the worthy value is kept: "12" and "x" give 12 and
            // 0.
            try {
                worth = Integer.parseInt(zzCm.getArticle_interaction().getArticle_worthy());
                unworth = Integer.parseInt(zzCm.getArticle_interaction().getArticle_unworthy());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // With both counts at zero, the value-rate view stands in. Otherwise it is hidden and
            // both counts go with zhiView to UserAccount.showWorthRate.
            if (worth == 0 && unworth == 0) {
                zhiView.setText("");
                valueRateView.setVisibility(View.VISIBLE);
            } else {
                valueRateView.setVisibility(View.GONE);
                UserAccount.showWorthRate(worth, unworth, zhiView);
            }

            commentView.setText(zzCm.getArticle_interaction().getArticle_comment());
        }
    }
}
