package com.privinia.zzkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.privinia.zzkit.bean.BaskTagBean;

/**
 * The layer of product tags over a post's picture or video. A tag's x and y are fractions of this
 * layer's size; wiki products get the tag with the product picture and price.
 */
public class TagContainerLayout extends FrameLayout {

    public TagContainerLayout(Context context) {
        super(context);
    }

    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addTag(BaskTagBean.RowsBean rowsBean, float x, float y, AbsBaskTagView.OnTagClickListener listener, boolean isVideo) {
        // Only is_wiki == 1 gets the wiki tag; any other value gets the plain tag.
        AbsBaskTagView tagView = rowsBean.getIs_wiki() == 1 ? new BaskWikiTagView(getContext()) : new BaskTagView(getContext());
        tagView.setOnTagClickListener(listener);
        addView(tagView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Posted because the layer has no size before layout. With x at 0.5 on a 1080px layer, the
        // tag is placed at 540px.
        post(() -> tagView.bindTag(rowsBean, x * getWidth(), y * getHeight(), isVideo));
    }
}
