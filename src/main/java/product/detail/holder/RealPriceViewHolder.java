/*
 * Holds the views of one real-time price row, looked up once when the row layout is inflated.
 * Binding code fills these views and assigns row. RowClickListener and PopClickListener, in the
 * same package, read the listener and the row through the static accessors when a click happens.
 * They report either a row action or a link click carrying JSON redirect data.
 */
package product.detail.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privinia.core.detail_product.R;
import com.privinia.core.product_detail.bean.ProRealPriceBean;

/**
 * <p>
 * Summary: 商品详情实时报价 Item
 */
public class RealPriceViewHolder extends RecyclerView.ViewHolder {

    public ImageView iv_jd_plus;//京东plus标签
    public TextView tv_jd_plus_price;//京东plus价格
    public LinearLayout layout_low_and_plus;//低价+plus容器
    public RelativeLayout layout_low_price;//低价容器

    /**
     * Looked up by its layout id; the name says nothing about its content.
     */
    public RelativeLayout part3;

    public RelativeLayout rl_tip1;
    public RelativeLayout rl_tip2;
    public ImageView iv_photo;//图片
    public TextView tv_title;//标题
    public TextView tv_price;//价格
    public LinearLayout couponArea;//优惠容器
    public RelativeLayout rl_quan;//优惠券容器
    public TextView quan_des;//优惠券说明
    public TextView jian_des;//满减说明
    /**
     * Text view that belongs to the rl_yu container.
     */
    public TextView yu_des;
    public TextView miao_des;//秒杀说明
    public TextView lingqu;//领取文案
    public RelativeLayout rl_manjian;//满减容器
    /**
     * Container for yu_des, shown or hidden by binding code like the other offer containers.
     */
    public RelativeLayout rl_yu;
    public RelativeLayout rl_miao;//秒杀容器
    /**
     * Null until binding code assigns it. RowClickListener passes this field, not its own row, to
     * onRowAction.
     */
    public ProRealPriceBean.RowsBean row;

    /**
     * Assigned from the constructor argument and may be null; both click listeners check for null
     * before calling it.
     */
    public ItemActionListener listener;
    /**
     * Static accessor used by the click listener classes to read the holder's current listener on
     * each click.
     */
    public static ItemActionListener getListener(RealPriceViewHolder holder) {
        return holder.listener;
    }

    /**
     * Returns the row bound to the holder at call time, which may be null before the first bind.
     */
    public static ProRealPriceBean.RowsBean getRow(RealPriceViewHolder holder) {
        return holder.row;
    }

    public RealPriceViewHolder(@NonNull ViewGroup parent, ItemActionListener l) {
        // attachToRoot is false because RecyclerView adds the item view to its parent itself.
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.product_detail_real_time_price_item, parent, false));
        // Local alias of the inherited itemView field; all lookups below search this inflated row.
        View itemView = this.itemView;

        iv_photo = itemView.findViewById(R.id.iv_photo);
        tv_title = itemView.findViewById(R.id.tv_title);
        tv_price = itemView.findViewById(R.id.tv_price);
        rl_tip1 = itemView.findViewById(R.id.rl_tip1);
        rl_tip2 = itemView.findViewById(R.id.rl_tip2);

        iv_jd_plus = itemView.findViewById(R.id.iv_jd_plus);
        tv_jd_plus_price = itemView.findViewById(R.id.tv_jd_plus_price);
        layout_low_and_plus = itemView.findViewById(R.id.layout_low_and_plus);
        layout_low_price = itemView.findViewById(R.id.layout_low_price);

        part3 = itemView.findViewById(R.id.part3);
        couponArea = itemView.findViewById(R.id.couponArea);
        rl_quan = itemView.findViewById(R.id.rl_quan);
        quan_des = itemView.findViewById(R.id.quan_des);
        jian_des = itemView.findViewById(R.id.jian_des);
        yu_des = itemView.findViewById(R.id.yu_des);
        miao_des = itemView.findViewById(R.id.miao_des);

        lingqu = itemView.findViewById(R.id.lingqu);

        rl_manjian = itemView.findViewById(R.id.rl_manjian);
        rl_yu = itemView.findViewById(R.id.rl_yu);
        rl_miao = itemView.findViewById(R.id.rl_miao);

        listener = l;
    }

    /**
     * Callbacks for the host screen; both methods are called on the UI thread from click handlers.
     */
    public interface ItemActionListener {

        /**
         * title is the row's note when its flag equals "1" and the note is not empty; otherwise it
         * is "". adapterPosition can be NO_POSITION (-1).
         */
        void onRowAction(ProRealPriceBean.RowsBean row, String title, int adapterPosition);

        /**
         * redirectData is the JSON string of a promotion's redirect data.
         */
        void onLinkClick(String redirectData);
    }
}
