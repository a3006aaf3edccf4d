/*
 * Base for holders that show one Feed25015Bean article card. The constructor looks up the picture,
 * title, price, subtitle and count views in the inflated layout. bindArticle fills those views
 * from the bean, and openArticle passes the bean's redirect data to RedirectHandler. Subclasses
 * supply the layout and call these two helpers from their own binding and click code.
 */
package app.feed.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.cache.RedirectHandler;
import app.image.load.ImageLoader;

import base.holder.BaseHolder;

import com.privinia.zzkit.base.R;
import com.privinia.zzkit.bean.Feed25015Bean;
import com.privinia.zzkit.bean.RouterParams;

import common.util.DensityUtil;

public abstract class BaseArticleHolder<T, F> extends BaseHolder<T, F> {
    public ImageView picture;
    public TextView titleView;
    public TextView priceView;
    public TextView subtitleView;
    public TextView countView;

    public BaseArticleHolder(ViewGroup parent, int layoutRes) {
        super(parent, layoutRes);
        picture = itemView.findViewById(R.id.iv_pic);
        titleView = itemView.findViewById(R.id.tv_title);
        priceView = itemView.findViewById(R.id.tv_price);
        subtitleView = itemView.findViewById(R.id.tv_subtitle);
        countView = itemView.findViewById(R.id.tv_count);
    }

    public void bindArticle(Feed25015Bean article) {
        DensityUtil.setTitleWithTag(article.getTag(), article.getArticle_title(), titleView);
        ImageLoader.displayImage(picture, article.getArticle_pic());
        subtitleView.setText(article.getArticle_subtitle());
        priceView.setText(article.getArticle_price());

        // The collection count is shown only when interaction data exists and the count is
        // non-empty. Otherwise the text is cleared, so a recycled view does not keep the previous
        // article's count.
        if (article.getArticle_interaction() != null
                && !TextUtils.isEmpty(article.getArticle_interaction().getArticle_collection())) {
            countView.setText(article.getArticle_interaction().getArticle_collection());
        } else {
            countView.setText("");
        }
    }

    public void openArticle(Feed25015Bean article) {
        RouterParams params = new RouterParams(article.getArticle_id(), article.getArticleChannelId());
        // The item view's context is cast to Activity, so this holder must be attached inside an
        // Activity.
        RedirectHandler.withParams(params).redirect(article.getRedirect_data(), (Activity) itemView.getContext());
    }
}
