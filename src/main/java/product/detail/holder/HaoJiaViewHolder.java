/*
 * Builds one item row for a list of deals: it inflates the row layout, looks up its views and
 * keeps the ones that binding code fills later as public fields. Binding code must assign bean
 * after construction. The click listener reads bean only when a click happens, so it always acts
 * on the item bound most recently. A click first reports the article to the optional
 * ItemActionListener. It then turns the item's redirect data into a JsonObject and passes that
 * object to the transformer, which is used as a RedirectHandler, together with the hosting
 * Activity.
 */
package product.detail.holder;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.privinia.core.detail_product.R;
import com.privinia.core.product_detail.bean.WikiBuyInfoBea;

import app.cache.RedirectHandler;
import app.filter.Transformer;
import app.util.JsonUtils;
import app.product.price.ProductDetailCallbacks;

/**
 * <p>
 * Summary: 好价ViewHolder
 */
public class HaoJiaViewHolder extends RecyclerView.ViewHolder {

    public ImageView picView;
    public TextView titleView;
    public TextView subTitleView;
    public LinearLayout tipsLayout;
    public TextView rankView;
    public TextView timeView;
    public TextView rateView;
    public TextView commentsView;
    public TextView discountView;
    public TextView originPriceView;
    public ConstraintLayout userPriceLayout;
    public FrameLayout betterCommentLayout;
    public TextView userOriginPriceView;

    /**
     * Null until binding code sets it; while it is null a click only records the analytics event.
     */
    public WikiBuyInfoBea.HaoJiaItemBean bean;
    public TextView statusView;

    public HaoJiaViewHolder(@NonNull ViewGroup parent, Transformer transformer, String frame,
            ProductDetailCallbacks.ItemActionListener listener) {
        // attachToRoot is false because RecyclerView attaches the item view itself; attaching it
        // here as well would make RecyclerView reject the view.
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.holder_product_haojia, parent, false));

        //不感兴趣
        ImageView notInterestedView = itemView.findViewById(R.id.iv_not_interested);
        titleView = itemView.findViewById(R.id.tv_title);

        //副标题
        subTitleView = itemView.findViewById(R.id.tv_sub_title);
        statusView = itemView.findViewById(R.id.goods_status);
        picView = itemView.findViewById(R.id.iv_pic);
        tipsLayout = itemView.findViewById(R.id.ln_tips);

        //排名
        rankView = itemView.findViewById(R.id.tv_rank);

        //时间
        timeView = itemView.findViewById(R.id.tv_time);

        //评分
        rateView = itemView.findViewById(R.id.tv_rate);

        //评论
        commentsView = itemView.findViewById(R.id.tv_comments);

        //值率图标
        ImageView valueRateView = itemView.findViewById(R.id.iv_value_rate);
        discountView = itemView.findViewById(R.id.tv_discount);

        //增加删除线
        originPriceView = itemView.findViewById(R.id.tv_price_origin);
        // OR-ing the flag adds the strikethrough and keeps the paint flags the layout already set,
        // such as anti-aliasing.
        originPriceView.setPaintFlags(originPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        //会员价
        userPriceLayout = itemView.findViewById(R.id.cl_user_price);
        TextView userPriceView = itemView.findViewById(R.id.tv_user_price);
        TextView priceTagView = itemView.findViewById(R.id.tv_price_tag);

        //会员原价
        userOriginPriceView = itemView.findViewById(R.id.tv_user_origin_price);
        userOriginPriceView
                .setPaintFlags(userOriginPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        //新用户价标识
        ImageView newUserPriceView = itemView.findViewById(R.id.iv_new_user_price);

        //优质评论
        TextView betterCommentView = itemView.findViewById(R.id.tv_better_comment);
        betterCommentLayout = itemView.findViewById(R.id.fl_better_comment);

        View betterCommentRevertView = itemView.findViewById(R.id.v_better_comment);

        // The order is listener callback, then redirect, then analytics tracking. Tracking still
        // runs when the redirect throws, because the exception is caught first.
        itemView.setOnClickListener(v -> {
            // With no transformer or no bound item there is nothing to open, so only the click is
            // tracked.
            if (transformer == null || bean == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (listener != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the holder is no
                // longer bound to a position when the click arrives.
                listener.onBuyInfo(bean.getArticle_title(), bean.getArticle_id(),
                        bean.getArticle_channel_name(), bean.getArticle_channel(),
                        getAdapterPosition());
            }
            try {
                // The redirect data is serialized to a string and parsed again to get a Gson
                // JsonObject. A null value serializes to "null", which parses to JsonNull, and
                // getAsJsonObject then throws; the catch below handles that case.
                JsonObject targetObject = JsonParser
                        .parseString(JsonUtils.toJson(bean.getRedirect_data()))
                        .getAsJsonObject();
                // Throws ClassCastException if the transformer is not a RedirectHandler or the
                // view's context is not an Activity. Both are caught below, so the click just does
                // nothing more.
                RedirectHandler redirectHandler = (RedirectHandler) transformer;
                redirectHandler.redirect(targetObject, (Activity) v.getContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
