/*
 * Shows a Feed23005Bean as a picture plus a title, and opens the bean's redirect target when the
 * item is clicked. The constructor derives imageWidth and textWidth once from the screen width.
 * onBindData uses both of them to choose the title's height from its line count.
 */
package com.privinia.zzkit.holders;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import common.util.DensityUtil;

import com.privinia.zzkit.base.R;
import com.privinia.zzkit.bean.RouterParams;
import com.privinia.zzkit.holders.beans.Feed23005Bean;
import com.privinia.zzkit.holders.beans.HolderBeanWrapper;

import app.image.load.ImageLoader;
import app.cache.RedirectHandler;
import base.holder.BaseHolder;
import app.kit.core.holder.base.ItemEvent;
import app.account.UserAccount;

public class Holder23005 extends BaseHolder<Holder23005.Wrapper23005, String> {
    public TextView titleView;
    public ImageView picView;
    public int imageWidth;
    public int textWidth;

    public  static class Wrapper23005 extends HolderBeanWrapper<Feed23005Bean>{}

    public Holder23005(ViewGroup parent) {
        super(parent, R.layout.holder_23005);
        // Screen width in dp, truncated to an int: 1080 pixels at density 3 gives 360.
        int screenWidth = (int) (itemView.getContext().getResources().getDisplayMetrics().widthPixels / itemView.getContext().getResources().getDisplayMetrics().density);
        int marginParent = 12;  // 外层容器 margin 距离
        int marginMiddle = 10;  // 中间两个模块间的 margin 距离
        int marginInner = 12;   // 左右两个模块 inner 层的 padding 距离
        // On a 360 dp screen this is (360 - 12 - 10 - 12) / 2 = 163 dp, half the width left after
        // the margins.
        imageWidth = DensityUtil.dip2px(itemView.getContext(), ((float) (screenWidth - marginParent - marginMiddle - marginInner) / 2));  // imageView 宽度，由 dp 换算为 px
        textWidth = DensityUtil.dip2px(itemView.getContext(), ((float) (screenWidth - marginParent - marginMiddle - marginInner) / 2) - 10 - 10);  // 标题 textView 宽度，比 imageView 左右各少 10dp 的 padding
        picView = (ImageView) itemView.findViewById(R.id.iv_pic);
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
    }

    @Override
    public void onBindData(Wrapper23005 item) {
        // A null wrapper or null content returns early and leaves the views showing whatever this
        // recycled holder last bound.
        if (item == null){
            return;
        }

        Feed23005Bean temp = item.zz_content;

        if (temp == null){
            return;
        }

        ImageLoader.loadImage(picView, temp.getArticle_pic(),
                R.drawable.img_placeholder_489x540_white_saas, R.drawable.img_placeholder_489x540_white_saas);
        titleView.setText(temp.getArticle_title());

        try {
            int line = UserAccount.getTextLineCount(titleView, textWidth);
            ViewGroup.LayoutParams params = titleView.getLayoutParams();
            // The height scales with imageWidth: 55/163 of it for a title of more than one line,
            // 37/163 for one line. An imageWidth of 489 gives 165 or 111.
            if (line > 1) {
                params.height = (int) ((float) imageWidth / 163 * 55);
            } else {
                params.height = (int) ((float) imageWidth / 163 * 37);
            }
            titleView.setLayoutParams(params);
        } catch (Exception e) {

        }
    }

    @Override
    public void onViewClicked(ItemEvent<Wrapper23005, String> event) {
        try {
            // A null event payload, a null zz_content, or a context that is not an Activity throws
            // here. The exception is caught and printed, so the click then does nothing.
            RedirectHandler.withParams(new RouterParams(event.data.zz_content.getArticle_id(), event.data.zz_content.getArticleChannelId()))
                    .redirect(event.data.zz_content.getRedirect_data(), (Activity) itemView.getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
