/*
 * Feeds the sheet's list from three pieces of state: itemTypes, which alone fixes the row count
 * and each row's view type, and the navList and productList arrays the rows read from. Type 1 rows
 * are navigation entries whose index equals their row, type 2 is a single product header, and type
 * 3 rows are products whose index is the row minus navCount. The fragment fills all of this before
 * calling notifyDataSetChanged. Navigation clicks go to the SectionSelectListener, and product
 * clicks go to the Transformer callback, which must also be a RedirectHandler.
 */
package detail.article.sheet;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.filter.Transformer;
import app.image.request.ImageRequest;
import app.cache.RedirectHandler;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.privinia.core.detail_long_article.R;

import common.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class DetailContentAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public JsonObject data;
    /**
     * Row index of the first product, set only when products exist; it is subtracted from a row to
     * index productList.
     */
    public int navCount = 0;
    public SectionSelectListener listener;
    public JsonArray navList;
    public JsonArray productList;
    public int totalCount = 0;
    public Transformer callback;
    /**
     * One view type per row, in display order; getItemCount and getItemViewType read it directly.
     */
    public List<Integer> itemTypes = new ArrayList();

    class ProductViewHolder extends RecyclerView.ViewHolder {
        public TextView buyButton;
        public ImageView imageView;
        public TextView priceView;
        public TextView tagView;
        public TextView titleView;

        public ProductViewHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(R.id.tv_title);
            this.priceView = (TextView) itemView.findViewById(R.id.tv_price);
            this.tagView = (TextView) itemView.findViewById(R.id.tv_tag);
            this.buyButton = (TextView) itemView.findViewById(R.id.tv_gotobuy);
            this.imageView = (ImageView) itemView.findViewById(R.id.iv_pic);
            // A click on the whole product row opens the product's redirect_data object, and the
            // SensorsData helper records the click even when nothing is redirected.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition() of -1 means the holder has no row; the product index is the row minus
                    // navCount.
                    if (ProductViewHolder.this.getAdapterPosition() != -1 && ProductViewHolder.this.getAdapterPosition() - DetailContentAdapter.this.navCount < DetailContentAdapter.this.productList.size() && DetailContentAdapter.this.callback != null) {
                        ((RedirectHandler) DetailContentAdapter.this.callback).redirect(DensityUtil.getJsonObjectAt(DetailContentAdapter.this.productList, ProductViewHolder.this.getAdapterPosition() - DetailContentAdapter.this.navCount, "redirect_data"), DetailContentAdapter.this.activity);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            this.buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JsonObject goto_wiki;
                    // The buy button prefers goto_buy over goto_wiki, matching the label chosen in
                    // bindProduct, and opens the redirect_data inside the chosen object; with
                    // neither object present it redirects nothing.
                    if (ProductViewHolder.this.getAdapterPosition() != -1 && ProductViewHolder.this.getAdapterPosition() - DetailContentAdapter.this.navCount < DetailContentAdapter.this.productList.size()) {
                        JsonObject goto_buy = DensityUtil.getJsonObjectAt(DetailContentAdapter.this.productList, ProductViewHolder.this.getAdapterPosition() - DetailContentAdapter.this.navCount, "goto_buy");
                        goto_wiki = DensityUtil.getJsonObjectAt(DetailContentAdapter.this.productList, ProductViewHolder.this.getAdapterPosition() - DetailContentAdapter.this.navCount, "goto_wiki");
                        if (DetailContentAdapter.this.callback != null) {
                            if (goto_buy != null) {
                                ((RedirectHandler) DetailContentAdapter.this.callback).redirect(DensityUtil.getJsonObject(goto_buy, "redirect_data"), DetailContentAdapter.this.activity);
                            } else if (goto_wiki != null) {
                                ((RedirectHandler) DetailContentAdapter.this.callback).redirect(DensityUtil.getJsonObject(goto_wiki, "redirect_data"), DetailContentAdapter.this.activity);
                            }
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        /**
         * Fills the row for an adapter position; for example, with navCount 4, row 5 shows
         * productList[1]. Only type 3 rows reach this method, and they all sit at or after
         * navCount.
         */
        public void bindProduct(int position) {
            if (position != -1 && position - DetailContentAdapter.this.navCount < DetailContentAdapter.this.productList.size()) {
                JsonObject item = DetailContentAdapter.this.productList.get(position - DetailContentAdapter.this.navCount).getAsJsonObject();
                if (item != null) {
                    ImageView imageView = this.imageView;
                    String url = DensityUtil.getString(item, "img");
                    ImageRequest.Builder builder = new ImageRequest.Builder(imageView);
                    builder.model = url;
                    // The same drawable serves as the placeholder while loading and as the error
                    // image.
                    builder.errorId = builder.placeholderId = R.drawable.img_placeholder_489x489_white;
                    builder.target = imageView;
                    new ImageRequest(builder).load();
                    this.titleView.setText(DensityUtil.getString(item, "title"));
                    this.priceView.setText(DensityUtil.getString(item, "price"));
                    // A missing corner text hides the tag with INVISIBLE, which keeps its space,
                    // while a product with neither goto_buy nor goto_wiki removes the button with
                    // GONE.
                    if (TextUtils.isEmpty(DensityUtil.getString(item, "corner"))) {
                        this.tagView.setVisibility(View.INVISIBLE);
                    } else {
                        this.tagView.setVisibility(View.VISIBLE);
                        this.tagView.setText(DensityUtil.getString(item, "corner"));
                    }
                    if (DensityUtil.getJsonObject(item, "goto_buy") != null) {
                        this.buyButton.setVisibility(View.VISIBLE);
                        this.buyButton.setText("去购买");
                    } else if (DensityUtil.getJsonObject(item, "goto_wiki") != null) {
                        this.buyButton.setVisibility(View.VISIBLE);
                        this.buyButton.setText("看百科");
                    } else {
                        this.buyButton.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    class NavViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public NavViewHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(R.id.nav_article_title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A navigation row's adapter position is also its index in navList, because
                    // navigation rows come first in itemTypes.
                    if (!(DetailContentAdapter.this.listener == null || NavViewHolder.this.getAdapterPosition() == -1 || DetailContentAdapter.this.navList == null || DetailContentAdapter.this.navList.get(NavViewHolder.this.getAdapterPosition()) == null)) {
                        JsonArray navList = DetailContentAdapter.this.navList;
                        int index = NavViewHolder.this.getAdapterPosition();
                        // Falls back to section 0 when reading the entry's position throws, and
                        // still notifies the listener.
                        int sectionPosition = 0;
                        try {
                            if (navList.size() > index) {
                                sectionPosition = DensityUtil.getInt(navList.get(index).getAsJsonObject(), "position");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        DetailContentAdapter.this.listener.onSectionSelected(sectionPosition);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Header row shown from its layout alone; onBindViewHolder leaves it untouched.
     */
    class ProductTitleViewHolder extends RecyclerView.ViewHolder {
        public ProductTitleViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void setTabTitle(String title) {
    }

    @Override
    public int getItemCount() {
        if (this.itemTypes != null) {
            return this.itemTypes.size();
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return new NavViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.saas_item_content_mulu, parent, false));
            case 2:
                return new ProductTitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.saas_item_content_product_title, parent, false));
            case 3:
                return new ProductViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.saas_item_content_product, parent, false));
            default:
                return new NavViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.saas_item_content_mulu, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NavViewHolder) {
            NavViewHolder navHolder = (NavViewHolder) holder;
            // An entry whose name cannot be read leaves an empty title; the exception is only
            // logged.
            if (this.navList != null && this.navList.get(position) != null) {
                String name = "";
                if (this.navList != null) {
                    try {
                        if (this.navList.size() > position) {
                            name = DensityUtil.getString(this.navList.get(position).getAsJsonObject(), "name");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                navHolder.titleView.setText(name);
            }
        } else if (holder instanceof ProductViewHolder) {
            ((ProductViewHolder) holder).bindProduct(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A position beyond itemTypes throws IndexOutOfBoundsException, so itemTypes must change
        // only together with a notifyDataSetChanged call.
        return this.itemTypes.get(position).intValue();
    }
}
