/*
 * Binds a Wrapper27001 feed card: picture, a title with a read-state colour, an optional corner
 * marker, a subtitle, a row of tag chips, the price and a count text. It also shows a "more" view
 * only when the bean's interest flag is 1. The chip row is fitted with maxTagRowWidth, tagPadding
 * and tagSpacing, all computed once in the constructor from the display width. onViewClicked
 * handles two event types: one marks the title read and redirects, and the other, which
 * Holder27001$ZDMActionBinding binds to v_more, calls onMoreClick.
 */
package com.privinia.zzkit.holders;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import androidx.core.content.res.ResourcesCompat;

import com.privinia.zzkit.base.R;
import com.privinia.zzkit.bean.RouterParams;
import com.privinia.zzkit.holders.beans.ArticleTag;
import com.privinia.zzkit.holders.beans.Feed27001Bean;
import com.privinia.zzkit.holders.beans.HolderBeanWrapper;

import base.holder.BaseHolder;
import app.kit.core.holder.base.ItemEvent;
import app.account.UserAccount;

import app.cache.RedirectHandler;
import app.image.load.ImageLoader;

import java.util.List;

public class Holder27001 extends BaseHolder<Holder27001.Wrapper27001, String> {

    public ImageView picView;
    public TextView titleView;
    public LinearLayout tagContainer;
    public TextView descriptionView;
    public TextView priceView;
    public TextView wantView;
    public TextView cornerTagView;
    public View v_more;
    public LinearLayout.LayoutParams tagLayoutParams;
    public int maxTagRowWidth;
    public int tagPadding;
    public int tagSpacing;

    public Holder27001(ViewGroup parent) {
        super(parent, R.layout.holder_27001);
        View itemView = this.itemView;
        picView = itemView.findViewById(R.id.iv_pic);
        titleView = itemView.findViewById(R.id.tv_title);
        tagContainer = itemView.findViewById(R.id.tag_view);
        descriptionView = itemView.findViewById(R.id.tv_description);
        priceView = itemView.findViewById(R.id.tv_price);
        wantView = itemView.findViewById(R.id.tv_want);
        v_more = itemView.findViewById(R.id.v_more);
        cornerTagView = itemView.findViewById(R.id.tv_tag);

        Resources resources = parent.getResources();
        DisplayMetrics dm = new DisplayMetrics();

        WindowManager windowManager = (WindowManager)parent.getContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);

        // This is half of what remains of the default display's width after 74 dp, in pixels. If
        // 74 dp resolves to 222 pixels on a 1080-pixel display, the result is (1080 - 222) / 2 =
        // 429.
        maxTagRowWidth = (dm.widthPixels - UserAccount.dpToPx(resources, 74)) / 2;
        tagPadding = UserAccount.dpToPx(resources, 3);
        tagSpacing = UserAccount.dpToPx(resources, 6);
    }

    /**
     * Empty hook for the "more" button (v_more), as in Holder20001.
     */
    public void onMoreClick() {

    }

    @Override
    public void onViewClicked(ItemEvent<Wrapper27001, String> event) {
        int eventType = event.type;
        Wrapper27001 data = event.data;
        // The wrapper and zz_content are both null-checked here before getArticle_pro_type is
        // called.
        if(data == null) return;

        Feed27001Bean bean = event.data.zz_content;
        if(bean == null) return;
        bean.getArticle_pro_type();

        // Event types other than these two values are ignored.
        if(eventType == -424742686){
            // The title takes the read colour before the redirect is attempted, so it changes even
            // when the redirect throws.
            titleView.setTextColor(ResourcesCompat.getColor(titleView.getResources(),R.color.title_read,itemView.getContext().getTheme()));
            try {
                RedirectHandler.withParams(new RouterParams(event.data.zz_content.getArticle_id(), event.data.zz_content.getArticleChannelId()))
                        .redirect(event.data.zz_content.getRedirect_data(), (Activity) itemView.getContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(event.type == -4347623){
            // v_more 点击
            try {
                onMoreClick();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBindData(Wrapper27001 item) {
        if (item == null)  return;

        Feed27001Bean bean = item.zz_content;
        if (bean == null)  return;

        ImageLoader.loadImage(picView, bean.getArticle_pic(), R.drawable.img_placeholder_489_white_saas, R.drawable.img_placeholder_489_white_saas);
        titleView.setText(bean.getArticle_title());
        UserAccount.applyReadColor(itemView.getContext(), titleView ,bean.getRedirect_data());

        //‘不感兴趣’按钮显示
        if (bean.getArticle_interest() != null && bean.getArticle_interest().getIs_not_interest() == 1) {
            // The button is shown only when getArticle_interest is non-null and reports 1; a null
            // interest object hides it.
            v_more.setVisibility(View.VISIBLE);
        } else{
            v_more.setVisibility(View.GONE);
        }

        //标题左上角标签
        if (!TextUtils.isEmpty(bean.getTop_left_corner_marker())) {
            cornerTagView.setText(bean.getTop_left_corner_marker());
            cornerTagView.setVisibility(View.VISIBLE);
        } else {
            cornerTagView.setVisibility(View.GONE);
        }

        //描述
        if (TextUtils.isEmpty(bean.getArticle_subtitle())) {
            descriptionView.setVisibility(View.GONE);
        } else {
            descriptionView.setVisibility(View.VISIBLE);
            descriptionView.setText(bean.getArticle_subtitle());
        }

        //标签列表
        List<ArticleTag> tags = bean.getArticle_tag();
        if (tags != null && tags.size() != 0) {
            // Holders are reused, so the previous item's chips are cleared before new ones are
            // added. The empty-list branch only hides the container and leaves old chips inside
            // it.
            tagContainer.removeAllViews();
            int totalUsedWidth = 0;
            for (ArticleTag tag : tags) {
                TextView viewTag = null;
                if (tag != null && !TextUtils.isEmpty(tag.getArticle_title())) {
                    boolean isHighlighted = tag.getIs_highlighted() == 1;
                    viewTag = new TextView(itemView.getContext());
                    viewTag.setTextColor(ContextCompat.getColor(itemView.getContext(), isHighlighted ? R.color.product_color : R.color.color666));
                    viewTag.setIncludeFontPadding(false);
                    viewTag.setGravity(Gravity.CENTER);
                    viewTag.setPadding(tagPadding, 0, tagPadding, 0);
                    viewTag.setBackgroundResource(isHighlighted ? R.drawable.bg_ffedeb_corner_3dp : R.drawable.bg_f5_corner_3dp);
                    viewTag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                    viewTag.setText(tag.getArticle_title());
                }

                // Null tags and tags with empty titles make no chip and use no row width.
                if(viewTag == null) continue;

                // The chip's width is the measured title text plus one tagSpacing.
                int tagWidth = (int) (viewTag.getPaint().measureText(tag.getArticle_title()) + tagSpacing);

                int remainingWidth = maxTagRowWidth - totalUsedWidth - tagWidth;

                // tagLayoutParams is a field that is replaced by a new 15 dp-high instance for
                // each chip, so margins set on one chip never touch another.
                tagLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, UserAccount.viewDpToPx(itemView, 15));

                // The first chip that does not fit ends the loop, and later, shorter tags are not
                // tried.
                if (remainingWidth < 0) break;

                // With maxTagRowWidth 429 and tagSpacing 18, a 60-pixel title gives tagWidth 78
                // and remainingWidth 351. It gets an 18-pixel right margin, and totalUsedWidth
                // becomes 96. The margin drops to 0 when 18 or less would remain.
                tagLayoutParams.setMargins(0, 0, remainingWidth > tagSpacing ? tagSpacing : 0, 0);
                tagContainer.addView(viewTag, tagLayoutParams);
                totalUsedWidth += (tagWidth + tagLayoutParams.rightMargin);
            }

            // The container stays hidden when no chip was added, for example when every title is
            // empty or the first chip is wider than the row.
            tagContainer.setVisibility(tagContainer.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        } else {
            tagContainer.setVisibility(View.GONE);
        }

        // Price and count text are set on every bind, with no change to their visibility.
        priceView.setText(bean.getArticle_str_price());
        wantView.setText(bean.getArticle_max_num_text());
    }

    /**
     * The one-argument constructor stores the bean and sets zz_type to "27001". The no-argument
     * constructor leaves both fields unset.
     */
    public static class Wrapper27001 extends HolderBeanWrapper<Feed27001Bean> {
        public Wrapper27001(Feed27001Bean bean) {
            this.zz_content = bean;
            zz_type = "27001";
        }

        public Wrapper27001() {}
    }
}
