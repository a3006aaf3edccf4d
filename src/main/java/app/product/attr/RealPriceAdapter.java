/*
 * Binds each offer in rows into a RealPriceViewHolder: its title, its price, the mall's picture
 * and a click listener for the whole row. A coupon strip appears only when the row's pop has a
 * non-empty title. The listener given to the constructor reaches every holder when it is created.
 */
package app.product.attr;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privinia.core.detail_product.R;
import com.privinia.core.product_detail.bean.ProRealPriceBean;

import app.image.request.ImageRequest;
import product.detail.holder.PopClickListener;
import product.detail.holder.RealPriceViewHolder;
import product.detail.holder.RowClickListener;

import java.util.List;

/** The buy sheet's live shop prices, one RealPriceViewHolder row per offer (with its coupon, if any). */
public class RealPriceAdapter extends RecyclerView.Adapter<RealPriceViewHolder> {
    public List<ProRealPriceBean.RowsBean> rows;
    public RealPriceViewHolder.ItemActionListener listener;

    public RealPriceAdapter(RealPriceViewHolder.ItemActionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RealPriceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RealPriceViewHolder(parent, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull RealPriceViewHolder holder, int position) {
        ProRealPriceBean.RowsBean row = rows.get(position);
        // Set on every bind so a recycled holder refers to the row it now shows.
        holder.row = row;
        holder.tv_title.setText(row.getArticle_title());
        holder.tv_price.setText(row.getArticle_price());
        ImageRequest.Builder builder = new ImageRequest.Builder(holder.iv_photo);
        builder.model = row.getMall_pic();
        builder.errorId = builder.placeholderId = R.drawable.loading_image_default;
        builder.into(holder.iv_photo);
        // A fresh listener per bind ties the click to this row and not to the one a recycled
        // holder showed before.
        holder.itemView.setOnClickListener(new RowClickListener(holder, row));
        ProRealPriceBean.PopBean pop = row.getPop();
        // A pop with an empty title counts as no coupon. The else branch hides the strip, so a
        // recycled holder does not keep the last row's coupon.
        if (pop != null && !TextUtils.isEmpty(pop.getTitle())) {
            holder.rl_quan.setVisibility(View.VISIBLE);
            holder.quan_des.setText(pop.getTitle());
            holder.lingqu.setText(pop.getButton());
            holder.rl_quan.setOnClickListener(new PopClickListener(holder, pop));
        } else {
            holder.rl_quan.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Null rows count as zero, so the list is empty until the prices are set.
        return rows == null ? 0 : rows.size();
    }
}
