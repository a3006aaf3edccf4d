/*
 * Drop-down list of sort rows drawn by PriceSortAdapter. The constructor gives the adapter a copy
 * of the rows, showAt sizes the window by platform version and marks the current position, and a
 * pick reported by the adapter is forwarded to SortSelectListener before the window closes. A tap
 * on the bottom view only closes it.
 */
package app.filter.popup;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.core.compat.R;
import com.privinia.zzkit.bean.FilterSort;

import filter.adapter.PriceSortAdapter;
import device.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class SortPopupWindow extends PopupWindow implements View.OnClickListener, PriceSortAdapter.PriceSelectListener {

    public interface SortSelectListener {
        void onPositionPicked(int position);
    }

    private final Context context;
    private final SortSelectListener callback;
    View contentView;
    private RecyclerView recyclerView;
    private View bottomView;
    private PriceSortAdapter adapter;
    /**
     * Last picked position, stored before it is forwarded to the callback.
     */
    private int selectedPosition;

    public SortPopupWindow(final Context context, List<FilterSort> list, SortSelectListener callback) {
        super();
        this.context = context;
        this.callback = callback;
        contentView = LayoutInflater.from(this.context).inflate(R.layout.popup_filter_sort_price, null);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerview);
        bottomView = contentView.findViewById(R.id.rl_bottom);
        adapter = new PriceSortAdapter(this);
        recyclerView.setAdapter(adapter);
        bottomView.setOnClickListener(this);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.anim_pop_window);

        // The adapter holds its own list, so adding or removing rows in the caller's list later
        // does not change what is shown.
        ArrayList<FilterSort> arrayList = new ArrayList<>();
        arrayList.addAll(list);
        this.adapter.items = arrayList;
        this.adapter.notifyDataSetChanged();

    }

    /**
     * Same version-dependent sizing as the brand grid, except that above API 24 the minimum height
     * goes on the bottom view and comes from DeviceInfo.
     */
    public void showAt(View anchor, int selectedPosition) {
        if (Build.VERSION.SDK_INT > 24) {
            bottomView.setMinimumHeight(DeviceInfo.getScreenHeight(anchor.getContext()));
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        } else if (Build.VERSION.SDK_INT == 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        } else {
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        }
        showAsDropDown(anchor);
        // The highlight is applied after showing, then the adapter redraws.
        adapter.selectedPosition = selectedPosition;
        adapter.notifyDataSetChanged();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The owner's dismiss listener then restores the sort label.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Called by the adapter as its PriceSelectListener; closing afterwards also fires the owner's
     * dismiss listener.
     */
    @Override
    public void onPositionPicked(int position) {
        selectedPosition = position;
        if (callback != null)
            callback.onPositionPicked(selectedPosition);
        dismiss();
    }
}
