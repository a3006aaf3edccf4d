/*
 * Frame that inflates a single header image from its layout and lets callers set the image's
 * height and load a picture into it. The image view is looked up once in the constructor, so the
 * inflated layout must contain iv_header.
 */
package com.privinia.core.detail_long_article;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.image.request.ImageRequest;

public class HeaderView extends FrameLayout {

    public ImageView headerImage;

    public HeaderView(Context context) {
        this(context, null, 0);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.detail_head_view, this);
        headerImage = findViewById(R.id.iv_header);
    }

    /**
     * Changes only the height on the image's existing layout params, then reapplies them so a new
     * layout pass runs.
     */
    public void setArticleLongBannerHeigh(int heigh) {
        ViewGroup.LayoutParams layoutParams = headerImage.getLayoutParams();
        layoutParams.height = heigh;
        headerImage.setLayoutParams(layoutParams);
    }

    public View getScrollView() {
        return headerImage;
    }

    public void setData(String url) {
        ImageRequest.Builder builder = new ImageRequest.Builder(headerImage);
        builder.model = url;
        // The same wide default drawable shows while loading and again if loading fails.
        builder.errorId = builder.placeholderId = R.drawable.loading_image_wide_default;
        builder.target = headerImage;
        new ImageRequest(builder).load();
    }
}
