/*
 * Binds each deal in items into a HaoJiaViewHolder: the holder gets the bean itself plus its
 * title, price, date and mall text. The picture loads through ImageRequest, with a default image
 * shown while loading or on failure. The transformer, hash id and listener are handed to each
 * holder once, when it is created, not on every bind.
 */
package app.product.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privinia.core.detail_product.R;
import com.privinia.core.product_detail.bean.WikiBuyInfoBea;

import app.filter.Transformer;
import app.image.request.ImageRequest;
import app.product.price.ProductDetailCallbacks;
import product.detail.holder.HaoJiaViewHolder;

import java.util.List;

/** The buy sheet's deals of the product, one HaoJiaViewHolder row each. */
public class HaojiaAdapter extends RecyclerView.Adapter<HaoJiaViewHolder> {
    public List<WikiBuyInfoBea.HaoJiaItemBean> items;
    public Transformer listener;
    public String hashId;
    public ProductDetailCallbacks.ItemActionListener haojiaListener;

    public HaojiaAdapter(Transformer listener, String hashId, ProductDetailCallbacks.ItemActionListener haojiaListener) {
        this.listener = listener;
        this.hashId = hashId;
        this.haojiaListener = haojiaListener;
    }

    @NonNull
    @Override
    public HaoJiaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HaoJiaViewHolder(parent, listener, hashId, haojiaListener);
    }

    @Override
    public void onBindViewHolder(@NonNull HaoJiaViewHolder holder, int position) {
        WikiBuyInfoBea.HaoJiaItemBean bean = items.get(position);
        // Assigned on every bind because a recycled holder would otherwise keep the bean of the
        // row it showed before.
        holder.bean = bean;
        holder.titleView.setText(bean.getArticle_title());
        holder.subTitleView.setText(bean.getArticle_price());
        holder.timeView.setText(bean.getArticle_format_date());
        holder.statusView.setText(bean.getArticle_mall());
        // A null or empty mall name hides the status view instead of leaving a blank gap. Both
        // branches set the visibility, so a reused holder never keeps the previous row's state.
        holder.statusView.setVisibility(TextUtils.isEmpty(bean.getArticle_mall()) ? View.GONE : View.VISIBLE);
        ImageRequest.Builder builder = new ImageRequest.Builder(holder.picView);
        builder.model = bean.getArticle_pic();
        builder.errorId = builder.placeholderId = R.drawable.loading_image_default;
        builder.into(holder.picView);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any deals arrive.
        return items == null ? 0 : items.size();
    }
}
