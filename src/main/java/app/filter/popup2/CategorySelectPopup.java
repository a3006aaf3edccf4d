/*
 * Right-side, full-height popup listing categories under sticky index headers, with one pick
 * allowed. It uses the same layout, size and animation setup as the brand popup. Confirm passes
 * the adapter's selected index and FilterSort to the listener, and both confirm and back dismiss
 * it. sort is only read in this class, so while it is null, confirm just dismisses.
 */
package app.filter.popup2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.privinia.zzkit.base.R;
import com.privinia.zzkit.bean.FilterSort;

import app.util.StatusBarUtils;
import filter.adapter.SingleSelectIndexAdapter;
import filter.adapter.StickyHeaderDecoration;
import common.util.DensityUtil;

public class CategorySelectPopup extends PopupWindow {
    public Context context;
    public TextView titleView;
    public RecyclerView recyclerView;
    public TextView confirmView;
    public ImageView backView;

    public SingleSelectIndexAdapter adapter;
    public FilterSort sort;
    public CategorySelectListener listener;

    public CategorySelectPopup(Context context, CategorySelectListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        View view = LayoutInflater.from(context).inflate(R.layout.popwindow_product_list_select, null);
        // Status-bar-height top padding keeps the content clear of the status bar, because the
        // popup covers the full height without clipping.
        view.setPadding(0, StatusBarUtils.getStatusBarHeight(context), 0, 0);
        setContentView(view);
        setWidth(DensityUtil.dp2px(context, 315.0F));
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setClippingEnabled(false);
        setAnimationStyle(R.style.anim_pop_right);
        setBackgroundDrawable(new ColorDrawable(0));
        titleView = view.findViewById(R.id.tv_title);
        titleView.setText("分类");
        recyclerView = view.findViewById(R.id.rcv_list);
        confirmView = view.findViewById(R.id.tv_top_confirm);
        backView = view.findViewById(R.id.iv_top_back);
        confirmView.setOnClickListener(v -> {
            // A selection is reported only when the adapter has a selected sort; with nothing
            // chosen, confirm just closes the popup.
            if (adapter != null && sort != null && adapter.getSelectedSort() != null && listener != null) {
                listener.onSelected(adapter.getSelectedIndex(), adapter.getSelectedSort());
            }
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        backView.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        adapter = new SingleSelectIndexAdapter();

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The sticky header decoration takes its sections from the same single-select adapter, so
        // the two must share one instance.
        StickyHeaderDecoration rcvItemDecoration = new StickyHeaderDecoration(adapter);
        Resources res = context.getResources();
        Drawable divider = res.getDrawable(R.drawable.wiki_all_brand_list_divider);
        // The decoration draws this divider between rows.
        rcvItemDecoration.setDivider(divider);
        recyclerView.addItemDecoration(rcvItemDecoration);
        recyclerView.setAdapter(adapter);
    }



    public interface CategorySelectListener{
        void onSelected(int selectedIndex, FilterSort opt);
    }
}
