/*
 * Rebuilds a row of small text tags from a list each time setData is called. The view hides itself
 * for a null or empty list and shows itself again otherwise. A tag whose is_highlighted is 1 gets
 * the accent colour, and any other value gets the plain one.
 */
package com.privinia.zzkit.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privinia.zzkit.holders.beans.ArticleTag;

import java.util.List;

/**
 * The tags of a card in one row; highlighted tags in the accent colour. No tags hide the row.
 */
public class WorthTagView extends LinearLayout {

    public WorthTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setData(List<ArticleTag> tags) {
        removeAllViews();
        if (tags == null || tags.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        for (ArticleTag tag : tags) {
            TextView view = new TextView(getContext());
            view.setText(tag.getArticle_title());
            view.setTextSize(10);
            view.setTextColor(tag.getIs_highlighted() == 1 ? Color.parseColor("#E62828") : Color.parseColor("#666666"));
            // A right padding of 12 px (not dp) spaces the tags apart, and it is also added after
            // the last tag.
            view.setPadding(0, 0, 12, 0);
            addView(view);
        }
    }
}
