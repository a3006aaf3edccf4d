/*
 * RecyclerView adapter for the shop rows in the buy sheet. Each row shows a name and a button
 * whose label and background depend on the row's redirect data and link type. A click on the
 * button is routed by checks made in order: the lijin flag, the VIP allowance flag, then the
 * general redirect dialog. For hongbao link types, that dialog first gets extra data from the
 * detail fragment. The listener fields are set by DetailBuySheet and are cast to the concrete
 * handler classes when used.
 */
package detail.buysheet;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import common.util.DensityUtil;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.core.detail_haojia.R;

import app.detail.haojia.ShopActionHandler;
import app.detail.haojia.ShopClickHandler;
import app.detail.haojia.HaojiaDetailFragment;

import app.base.common.util.StringUtils;

import java.util.List;

/**
 * <p>百科详情-商品，适配器</p>
 */

public class ShopAdapter extends RecyclerView.Adapter {
    /**
     * May be null, which getItemCount treats as an empty list.
     */
    public List<JsonObject> items;

    /**
     * Has no methods; clicks work only because the stored instance is cast to ShopClickHandler.
     */
    public interface ShopClickListener {
    }

    /**
     * Also has no methods; the stored instance is cast to ShopActionHandler before it is used.
     */
    public interface ShopActionListener {
    }

    public ShopClickListener clickListener;
    public ShopActionListener actionListener;

    public ShopAdapter(List<JsonObject> shops) {
        this.items = shops;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * The cast holds because onCreateViewHolder only makes ShopViewHolder instances.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ((ShopViewHolder) holder).bind(items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_wiki_shop_item,
                parent, false);
        return new ShopViewHolder(view);
    }

    /**
     * Inner (non-static) class so that clicks can read the adapter's listener fields at click
     * time.
     */
    public class ShopViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView shopName;
        public Button goShop;
        public ImageView iv_union;
        /**
         * The row last bound, kept so that a later click acts on the data currently shown.
         */
        public JsonObject mJsonObject;

        public ShopViewHolder(View itemView) {
            super(itemView);
            shopName = (TextView) itemView.findViewById(R.id.baike_detail_shop);
            goShop = (Button) itemView.findViewById(R.id.btn_baikedetail_goshop);
            iv_union = (ImageView) itemView.findViewById(R.id.iv_union);
            // Only the button gets this listener; taps elsewhere on the row do nothing here.
            goShop.setOnClickListener(this);
        }

        public void bind(JsonObject jsonObject) {
            this.mJsonObject = jsonObject;
            shopName.setText(DensityUtil.getString(jsonObject, "name"));


            String text;
            // The union style needs both a redirect_data object and direct_link_type equal to
            // "union"; every other case gets the red background, a hidden union icon and an empty
            // label when there is no title.
            if (DensityUtil.getJsonObject(jsonObject, "redirect_data") != null) {
                JsonObject redirect_data = DensityUtil.getJsonObject(jsonObject, "redirect_data");
                if ("union".equals(DensityUtil.getString(jsonObject, "direct_link_type"))) {
                    iv_union.setVisibility(View.VISIBLE);
                    goShop.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.background_product_corner_blue_new));
                    text = DensityUtil.getString(jsonObject, "direct_link_title");
                    // Copies the link into unionUrl on the shared redirect object, so the data
                    // seen later on click already has that key.
                    redirect_data.addProperty("unionUrl", DensityUtil.getString(redirect_data, "link"));
                } else {
                    iv_union.setVisibility(View.GONE);

                    if (TextUtils.isEmpty(DensityUtil.getString(jsonObject, "direct_link_title"))) {
                        text = "";
                    } else {
                        text = DensityUtil.getString(jsonObject, "direct_link_title");
                    }
                    goShop.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.bg_gradient_red_3dp));
                }
            } else {
                iv_union.setVisibility(View.GONE);
                if (TextUtils.isEmpty(DensityUtil.getString(jsonObject, "direct_link_title"))) {
                    text = "";
                } else {
                    text = DensityUtil.getString(jsonObject, "direct_link_title");
                }
                goShop.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.bg_gradient_red_3dp));
            }

            goShop.setText(text);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Position -1 means the holder is no longer tied to an adapter row, so the click is
            // only tracked and nothing happens.
            if (getAdapterPosition() == -1 || mJsonObject == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (v.getId() == R.id.btn_baikedetail_goshop) {
                JsonObject redirect_data = DensityUtil.getJsonObject(mJsonObject, "redirect_data");
                //是否显示立金弹窗
                if (DensityUtil.getInt(mJsonObject, "has_lijin") == 1 && actionListener != null) {
                    String title = DensityUtil.getString(mJsonObject, "direct_link_title");
                    ShopActionHandler callback = (ShopActionHandler) actionListener;
                    callback.detailFragment.requestBuy();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                //使用折上折
                if ("1".equals(DensityUtil.getString(mJsonObject, "has_vip_allowance")) && actionListener != null) {
                    //点击折上折弹窗
                    ShopActionHandler callback = (ShopActionHandler) actionListener;
                    callback.detailFragment.requestRedirect(redirect_data);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // With no click listener, the click does nothing except get tracked.
                if (clickListener != null) {
                    String title = TextUtils.isEmpty(DensityUtil.getString(mJsonObject, "direct_link_title")) ? "" : DensityUtil.getString(mJsonObject, "direct_link_title");
                    // This local shadows the field, so the field is referred to as
                    // this.mJsonObject below; the local stays null unless the hongbao branch
                    // builds buy data.
                    JsonObject mJsonObject = null;
                    String hongbaoName = null;

                    // For "hongbao", the detail fragment turns the sub_rows array into buy data,
                    // and that data's redirect_data replaces the row's own when it is not null.
                    if ("hongbao".equals(DensityUtil.getString(this.mJsonObject, "direct_link_type"))) {
                        if (actionListener != null) {
                            //下单红包
                            JsonArray jsonElement = DensityUtil.getJsonArray(this.mJsonObject, "sub_rows");
                            ShopActionHandler callback = (ShopActionHandler) actionListener;
                            mJsonObject = callback.detailFragment.buildBuyData(jsonElement);
                            if (mJsonObject != null) {
                                redirect_data = DensityUtil.getJsonObject(mJsonObject, "redirect_data");
                            }
                        }
                    } else if ("hongbao_other".equals(DensityUtil.getString(this.mJsonObject, "direct_link_type"))) {
                        // For "hongbao_other", the row is passed to the fragment's renderData, and
                        // the hongbao name is taken from the row even when there is no action
                        // listener.
                        if (actionListener != null) {
                            JsonObject jsonObject = this.mJsonObject;
                            ShopActionHandler callback = (ShopActionHandler) actionListener;
                            callback.detailFragment.renderData(jsonObject);
                        }

                        hongbaoName = StringUtils.newBuilder("")
                                .append(DensityUtil.getString(this.mJsonObject, "hongbao_name"))
                                .toString();
                    }

                    // Every path that reaches here ends in the redirect dialog, passing the
                    // redirect data, the title, any built buy data and any hongbao name.
                    ShopClickHandler callback = (ShopClickHandler) clickListener;
                    callback.detailFragment.showRedirectDialog(redirect_data, title, mJsonObject, hongbaoName);
                }
            }
            // Reached after a click on any other view id as well, so each handled tap is tracked
            // once.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Empty body, so the activity passed by DetailBuySheet.setItems is not kept.
     */
    public void setActivity(Activity mActivity) {
    }
}
