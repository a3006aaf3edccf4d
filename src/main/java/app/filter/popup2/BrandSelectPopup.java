/*
 * Right-side, full-height popup listing brands for one filter row under sticky index headers, with
 * several picks allowed. show() loads a FilterSort into the adapter and places the popup against
 * the right edge. Confirm reports the adapter's selected positions to the listener. Both confirm
 * and back dismiss the popup.
 */
package app.filter.popup2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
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
import filter.adapter.IndexListAdapter;
import filter.adapter.StickyHeaderDecoration;
import common.util.DensityUtil;

import java.util.List;

public class BrandSelectPopup extends PopupWindow {
    public Context context;
    public TextView titleView;
    public RecyclerView recyclerView;
    public TextView confirmView;
    public ImageView backView;

    public IndexListAdapter adapter;
    public FilterSort sort;
    public BrandSelectListener listener;

    public BrandSelectPopup(Context context, BrandSelectListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        View view = LayoutInflater.from(context).inflate(R.layout.popwindow_product_list_select, null);
        // Top padding equal to the status bar height keeps the content below the status bar,
        // because the popup spans the full height with clipping turned off.
        view.setPadding(0, StatusBarUtils.getStatusBarHeight(context), 0, 0);
        setContentView(view);
        setWidth(DensityUtil.dp2px(context, 315.0F));
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setClippingEnabled(false);
        setAnimationStyle(R.style.anim_pop_right);
        // A fully transparent background, so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(0));
        titleView = view.findViewById(R.id.tv_title);
        titleView.setText("品牌");
        recyclerView = view.findViewById(R.id.rcv_list);
        confirmView = view.findViewById(R.id.tv_top_confirm);
        backView = view.findViewById(R.id.iv_top_back);
        confirmView.setOnClickListener(v -> {

            // sort stays null until the first show(), so confirming before then only dismisses;
            // after that the listener gets the adapter's selected positions.
            if (adapter != null && sort != null && listener != null) {
                listener.onSelected(adapter.selectedPositions);
            }
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        backView.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The adapter is created after the click handlers, which is harmless because they read it
        // only when clicked.
        adapter = new IndexListAdapter();

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The sticky header decoration reads its sections from this same adapter, so both must
        // share one instance.
        StickyHeaderDecoration rcvItemDecoration = new StickyHeaderDecoration(adapter);
        Resources res = context.getResources();
        Drawable divider = res.getDrawable(R.drawable.wiki_all_brand_list_divider);
        rcvItemDecoration.setDivider(divider);
        recyclerView.addItemDecoration(rcvItemDecoration);
        recyclerView.setAdapter(adapter);
    }


    public void show(FilterSort filterSort) {
        titleView.setText(filterSort.row_name);
        recyclerView.scrollToPosition(0);
        sort = filterSort;
        adapter.setSort(sort);
        // If the context is not an Activity, show() loads the data but never displays the popup.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // The x offset puts the left edge at screen width minus the 315dp width, so the popup
            // sits flush right: a 1080px-wide screen at 3x density gives 1080 - 945 = 135px.
            showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(context, 315.0F), 0);
        }
    }



    public interface BrandSelectListener{
        void onSelected(List<Integer> opt);
    }
}
