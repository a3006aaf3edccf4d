/*
 * Shows brand rows as a grid drop-down and turns the checked cells into a committed selection.
 * setRows seeds the committed ids from a comma-separated string, syncs each row's is_checked and
 * fills GridFilterAdapter, cutting it to seven rows plus a placeholder when both counts exceed
 * seven. Cell taps toggle ids in a working list that reset empties; confirm moves it into the
 * committed list, writes the joined ids into the owning FilterBarFragment, redraws its label and
 * posts a StringTriple. setRows must run before showAt.
 */
package app.filter.popup;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.util.DensityUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.zzkit.base.R;
import com.privinia.zzkit.bean.FilterSort;

import app.account.UserAccount;
import app.common.Logger;
import app.filter.model.StringTriple;
import filter.adapter.FilterListener;
import filter.adapter.GridFilterAdapter;
import app.base.common.util.StringUtils;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class GridFilterPopup extends PopupWindow implements View.OnClickListener, FilterListener {
    private final Context context;
    /**
     * Confirm and onAllSelected cast this to BrandPopupCallback whenever it is non-null.
     */
    private final GridFilterCallback listener;
    View contentView;
    private GridFilterAdapter adapter;
    /**
     * The constructor overwrites this default; FilterBarFragment passes 4.
     */
    private int columns = 4;
    /**
     * Rows from setRows; while empty, showAt sizes the window but does not show it.
     */
    private List<FilterSort> allRows = new ArrayList<>();
    /**
     * Committed ids, seeded in setRows and replaced from tempIds on confirm.
     */
    private final List<String> selectedIds = new ArrayList<>();
    /**
     * Working ids toggled by cell taps; reset empties them and only confirm moves them into
     * selectedIds.
     */
    private List<String> tempIds = new ArrayList<>();
    private List<FilterSort> rows = new ArrayList<>();

    /**
     * The adapter gets this popup as its FilterListener, and the three button views route to
     * onClick; the height is left for showAt.
     */
    public GridFilterPopup(final Context context, int columns, GridFilterCallback listener) {
        super();
        this.context = context;
        this.columns = columns;
        this.listener = listener;
        contentView = LayoutInflater.from(this.context).inflate(R.layout.popup_filter_grid_view, null);
        final RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_category);
        contentView.findViewById(R.id.view_bg);
        final GridLayoutManager layoutManager = new GridLayoutManager(this.context, this.columns);
        adapter = new GridFilterAdapter(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpaceItemDecoration());

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.anim_pop_window);
        setBackgroundDrawable(new ColorDrawable());
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        contentView.findViewById(R.id.fl_filter).setOnClickListener(this);
        contentView.findViewById(R.id.tv_reset).setOnClickListener(this);
        contentView.findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    /**
     * The first id is taken as is, and each later one goes through StringUtils.concat with the
     * running string and an empty middle argument; an empty list gives "".
     */
    public String joinSelectedIds() {
        String selectedIdsStr = "";
        for (String s : selectedIds) {
            if (TextUtils.isEmpty(selectedIdsStr)) {
                selectedIdsStr = s;
            } else {
                selectedIdsStr = StringUtils.concat(selectedIdsStr, "", s);
            }
        }
        return selectedIdsStr;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Reset clears only the working ids and the adapter's checks; the committed ids and the
        // fragment are untouched until confirm.
        if (v.getId() == R.id.tv_reset) {
            tempIds.clear();
            List<FilterSort> items = adapter.items;
            if (items != null && items.size() > 0) {
                Iterator<FilterSort> iterator = adapter.items.iterator();
                while (iterator.hasNext()) {
                    iterator.next().is_checked = 0;
                }
            }
            adapter.notifyDataSetChanged();
        } else if (v.getId() == R.id.tv_confirm) {
            // A row is checked if its row_id matches any committed id. Example: tempIds [3, 8]
            // check rows 3 and 8 and uncheck every other row.
            selectedIds.clear();
            selectedIds.addAll(tempIds);
            for (FilterSort bean : rows) {
                bean.is_checked = 0;
                for (String id : selectedIds) {
                    if (TextUtils.equals(id, bean.row_id)) {
                        bean.is_checked = 1;
                    }
                }
            }
            if (listener != null) {
                String selectedIdsStr = joinSelectedIds();
                // Throws ClassCastException for any other GridFilterCallback.
                BrandPopupCallback brandPopupCallback = (BrandPopupCallback) listener;
                // The ids and names are written and the label redrawn before posting, so the
                // StringTriple carries the sort row_id, these ids and the activity class name.
                FilterBarFragment.setSelectedIds(brandPopupCallback.fragment, selectedIdsStr);
                FilterBarFragment.setSelectedBrandNames(brandPopupCallback.fragment, null);
                Logger.debug("111111", "brand pop \u9009\u62e9\u4e86 = " + selectedIdsStr + " temp_ids = " + (String) null);
                FilterBarFragment.refreshBrandText(brandPopupCallback.fragment);
                String className = brandPopupCallback.fragment.getActivity().getClass().getCanonicalName();
                EventBus.getDefault().post(new StringTriple(FilterBarFragment.getSelectedRowId(brandPopupCallback.fragment), brandPopupCallback.fragment.getSelectedIds(), className));
            }
            // dismiss also fires the fragment's dismiss listener, which redraws the brand label
            // once more.
            dismiss();
        } else if (v.getId() == R.id.fl_filter) {
            // Closes without committing; the working ids are rebuilt from the committed ones on
            // the next setRows.
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Above API 24 the content's minimum height is the real screen height with WRAP_CONTENT; on
     * API 24 the height is the screen height minus the anchor's bottom; earlier versions use
     * MATCH_PARENT. Example on API 24: a 2000 px screen and an anchor ending at 300 px give 1700
     * px.
     */
    public void showAt(View anchor) {
        if (Build.VERSION.SDK_INT > 24) {
            Context anchorContext = anchor.getContext();
            WindowManager windowManager = (WindowManager) anchorContext.getSystemService("window");
            int screenHeight;
            // Without a WindowManager the height comes from DensityUtil instead of the display's
            // real metrics.
            if (windowManager == null) {
                screenHeight = DensityUtil.getScreenHeight(anchorContext);
            } else {
                Display display = windowManager.getDefaultDisplay();
                DisplayMetrics metrics = new DisplayMetrics();
                display.getRealMetrics(metrics);
                screenHeight = metrics.heightPixels;
            }
            contentView.setMinimumHeight(screenHeight);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        } else if (Build.VERSION.SDK_INT == 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        } else {
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Checked after sizing, so with no rows nothing is shown.
        if (allRows == null || allRows.size() == 0) return;
        showAsDropDown(anchor);
    }

    /**
     * A null or empty id string leaves the selection empty. rows is stored as the caller's list
     * itself, so confirm's is_checked changes land on that list.
     */
    public void setRows(List<FilterSort> rows, int allSortRowsNum, String selectedIds) {
        this.selectedIds.clear();
        this.rows = rows;

        if (!TextUtils.isEmpty(selectedIds)) {
            String[] ids = selectedIds.split(",");
            this.selectedIds.addAll(Arrays.asList(ids));
        }
        for (FilterSort b : rows) {
            b.is_checked = 0;
            for (String id : this.selectedIds) {
                if (TextUtils.equals(id, b.row_id)) {
                    b.is_checked = 1;
                }
            }
        }
        tempIds = UserAccount.copy(this.selectedIds);
        this.allRows = UserAccount.copy(rows);

        // Truncation needs both the passed count and the local row count above 7. Example: count
        // 20 and 12 rows show rows 0–6 plus a FilterSort("-1", "") cell, eight cells filling two
        // rows of four; count 5 shows every row.
        if (allSortRowsNum > 7) {
            if (allRows.size() > 7) {
                List<FilterSort> list = allRows.subList(0, 7);
                // Per the List.subList contract, adding here inserts into allRows at index 7.
                list.add(new FilterSort("-1", ""));
                adapter.setItems(list);
            } else {
                adapter.setItems(allRows);
            }
        } else {
            adapter.setItems(allRows);
        }
    }

    /**
     * Each tap toggles the id, so a second tap on the same cell removes it from the working list.
     */
    @Override
    public void onItemSelected(int position, String item) {
        if (tempIds.contains(item)) {
            tempIds.remove(item);
        } else {
            tempIds.add(item);
        }
    }

    /**
     * Forwards the fragment's current ids and names to its host, without reading the working ids,
     * then closes.
     */
    @Override
    public void onAllSelected() {
        if (listener != null){
            BrandPopupCallback brandPopupCallback = (BrandPopupCallback)listener;
            if (FilterBarFragment.getHost(brandPopupCallback.fragment) != null)
               FilterBarFragment.getHost(brandPopupCallback.fragment).onPriceRangeChanged(brandPopupCallback.fragment.getSelectedIds(), FilterBarFragment.getSelectedBrandNames(brandPopupCallback.fragment));
        }
        dismiss();
    }

    /**
     * 4 dp is converted to pixels once and applied on every side, so neighbouring cells sit 8 dp
     * apart.
     */
    class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space = 4;

        public SpaceItemDecoration() {
            space = DensityUtil.dp2px(GridFilterPopup.this.context, space);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(space, space, space, space);
        }
    }

    /**
     * Declares no methods; the popup only casts it to BrandPopupCallback.
     */
    public interface GridFilterCallback {
    }
}
