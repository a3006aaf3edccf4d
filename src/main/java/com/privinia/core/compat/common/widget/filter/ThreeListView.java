/*
 * Builds its whole view tree in code. A weighted content area holds three equal-width RecyclerView
 * columns, with a centred progress bar and a full-cover empty text stacked above them, followed by
 * a bottom bar with the confirm button. Each adapter's tap is forwarded to the one Listener that
 * setEVent stores, and that call also runs attach. The screen then pushes data and choices back in
 * through the set and select methods. confirm reads the adapters' selected flags to build the
 * result Intent.
 */
package com.privinia.core.compat.common.widget.filter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.filter.adapter.FilterItem;
import app.filter.adapter.PrimaryCategoryAdapter;
import app.filter.adapter.SecondaryCategoryAdapter;
import app.filter.adapter.TertiaryCategoryAdapter;

import com.privinia.core.compat.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Three category columns side by side (primary single choice, second single choice, tertiary
 * several choices) over a bottom bar whose confirm button hands the chosen category back to the
 * activity that opened the screen (extras category_id, category_name, category_ids). Taps go to the
 * Listener; the screen fills and selects the columns through the set / select methods.
 */
public class ThreeListView extends LinearLayout {

    public interface Listener {
        void attach();

        void onLevel1Selected(int index);

        void onLevel2Click(FilterItem item, int index);

        void onLevel3ItemClick(FilterItem item, int index);
    }

    /**
     * Stays null until setEVent; the adapter lambdas check it on each tap, so taps before then are
     * dropped.
     */
    public Listener listener;
    public final PrimaryCategoryAdapter primaryAdapter = new PrimaryCategoryAdapter();
    public final SecondaryCategoryAdapter secondAdapter = new SecondaryCategoryAdapter();
    public final TertiaryCategoryAdapter tertiaryAdapter = new TertiaryCategoryAdapter();
    public final RecyclerView primaryList, secondList, tertiaryList;
    public final FrameLayout content;
    public final ProgressBar loadingView;
    public final TextView emptyView;
    public final FrameLayout bottomLayout;
    public final TextView confirmView;

    public ThreeListView(Context context) {
        this(context, null);
    }

    public ThreeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        content = new FrameLayout(context);
        // A height of 0 with weight 1 lets the content take all the space left after the bottom
        // bar is measured.
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout columns = new LinearLayout(context);
        columns.setOrientation(HORIZONTAL);
        content.addView(columns, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        primaryList = column(columns, primaryAdapter);
        secondList = column(columns, secondAdapter);
        tertiaryList = column(columns, tertiaryAdapter);
        loadingView = new ProgressBar(context);
        loadingView.setVisibility(GONE);
        // Added after the columns, so the FrameLayout draws the progress bar and the empty view on
        // top of them.
        content.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        emptyView = new TextView(context);
        emptyView.setText(R.string.filter_empty);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setBackgroundColor(Color.WHITE);
        emptyView.setVisibility(GONE);
        // The white background and MATCH_PARENT size make the empty view cover the columns while
        // it is shown.
        content.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bottomLayout = new FrameLayout(context);
        confirmView = new TextView(context);
        confirmView.setId(R.id.tv_confirm);
        confirmView.setText(R.string.filter_confirm);
        confirmView.setGravity(Gravity.CENTER);
        confirmView.setTextColor(Color.WHITE);
        confirmView.setBackgroundColor(getResources().getColor(R.color.product_color));
        // 12 density-independent pixels, for example 36 px at density 3.0, truncated by the cast.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        confirmView.setPadding(padding, padding, padding, padding);
        bottomLayout.addView(confirmView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(bottomLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        confirmView.setOnClickListener(v -> confirm());

        // The three lambdas read the listener field at tap time, so a later setEVent changes the
        // target without rebuilding the adapters.
        primaryAdapter.listener = position -> {
            if (listener != null) {
                listener.onLevel1Selected(position);
            }
        };
        secondAdapter.listener = (item, position) -> {
            if (listener != null) {
                listener.onLevel2Click(item, position);
            }
        };
        tertiaryAdapter.listener = (item, position) -> {
            if (listener != null) {
                listener.onLevel3ItemClick(item, position);
            }
        };
    }

    /**
     * Each column gets width 0 and weight 1, so the three share the row equally; the order of the
     * calls sets their left-to-right order.
     */
    private RecyclerView column(LinearLayout columns, RecyclerView.Adapter adapter) {
        RecyclerView list = new RecyclerView(getContext());
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        columns.addView(list, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        return list;
    }

    /**
     * attach runs right after the listener is stored, once per call with a non-null listener;
     * passing null only detaches it.
     */
    public void setEVent(Listener listener) {
        this.listener = listener;
        if (listener != null) {
            listener.attach();
        }
    }

    public void setBottomHeight(int height) {
        // Relies on the layout params given when the bar was added in the constructor;
        // requestLayout applies the new height.
        bottomLayout.getLayoutParams().height = height;
        bottomLayout.requestLayout();
    }

    public void setBottomBackgroundColor(int color) {
        bottomLayout.setBackgroundColor(color);
    }

    public void setFirstBackColor(int color) {
        primaryList.setBackgroundColor(color);
    }

    public void showLoading() {
        emptyView.setVisibility(GONE);
        loadingView.setVisibility(VISIBLE);
    }

    public void hideLoading(String message) {
        loadingView.setVisibility(GONE);
    }

    /**
     * Hides the progress bar first so that only the empty text shows.
     */
    public void showEmpty() {
        loadingView.setVisibility(GONE);
        emptyView.setVisibility(VISIBLE);
    }

    public void setPrimaryData(List<? extends FilterItem> items) {
        // New primary data hides the empty view but leaves the progress bar and the other two
        // columns as they are.
        emptyView.setVisibility(GONE);
        primaryAdapter.setItems(items);
    }

    public void setSecondData(List<? extends FilterItem> items) {
        // Arriving data ends the loading state that showLoading started.
        loadingView.setVisibility(GONE);
        // The adapter holds the caller's list itself, and select later writes the selected flags
        // into those same items.
        secondAdapter.items = items;
        secondAdapter.notifyDataSetChanged();
        // the tertiary column belongs to the previous second-level choice
        tertiaryAdapter.clearItems();
    }

    public void setTertiaryData(List<? extends FilterItem> items) {
        loadingView.setVisibility(GONE);
        tertiaryAdapter.items = items;
        tertiaryAdapter.notifyDataSetChanged();
    }

    /** Marks the primary row chosen (the only one). */
    public void selectPrimary(int position) {
        // A position out of range deselects every row; for example -1 clears the column.
        select(primaryAdapter.items, position);
        primaryAdapter.notifyDataSetChanged();
    }

    /** Marks the second-level row chosen (the only one). */
    public void selectSecond(int position) {
        select(secondAdapter.items, position);
        secondAdapter.notifyDataSetChanged();
    }

    private static void select(List<? extends FilterItem> items, int position) {
        if (items == null) {
            return;
        }
        // Writes every row's flag, so earlier choices are cleared in the same pass.
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setSelected(i == position);
        }
    }

    /** Drops the second-level choice and empties the tertiary column. */
    public void clear() {
        loadingView.setVisibility(GONE);
        secondAdapter.clearSelection();
        secondAdapter.notifyDataSetChanged();
        tertiaryAdapter.clearItems();
    }

    /** Redraws one column (0 primary, 1 second, 2 tertiary) after its items' choices changed. */
    public void selectTab(int index) {
        // Any index other than 0 or 1, for example 5 or -1, redraws the tertiary column.
        RecyclerView.Adapter adapter = index == 0 ? primaryAdapter : index == 1 ? secondAdapter : tertiaryAdapter;
        adapter.notifyDataSetChanged();
    }

    /**
     * The chosen category is the deepest level with a real choice ("全部", id -1, stands for the
     * level above): the tertiary choices, else the second, else the primary one.
     */
    public void confirm() {
        // For example, tertiary rows A and 全部 both selected give [A]; if only 全部 is selected the
        // result is empty and the second column is tried.
        List<FilterItem> chosen = chosen(tertiaryAdapter.items);
        if (chosen.isEmpty()) {
            chosen = chosen(secondAdapter.items);
        }
        if (chosen.isEmpty()) {
            chosen = chosen(primaryAdapter.items);
        }
        Activity activity = activity(getContext());
        // When no row is chosen or no Activity is found, nothing is returned and the screen stays
        // open.
        if (activity == null || chosen.isEmpty()) {
            return;
        }
        List<String> ids = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (FilterItem item : chosen) {
            ids.add(id(item));
            names.add(item.getShow_name());
        }
        Intent data = new Intent();
        // The single-value extras carry the first chosen item, and the joined extras carry all of
        // them; for example ids 12 and 15 give category_id 12 and category_ids "12,15".
        data.putExtra("category_id", ids.get(0));
        data.putExtra("category_name", names.get(0));
        data.putExtra("category_ids", TextUtils.join(",", ids));
        data.putExtra("category_names", TextUtils.join(",", names));
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    private static List<FilterItem> chosen(List<? extends FilterItem> items) {
        List<FilterItem> chosen = new ArrayList<>();
        if (items != null) {
            for (FilterItem item : items) {
                // Null rows are skipped along with the -1 rows.
                if (item != null && item.isSelected() && !"-1".equals(id(item))) {
                    chosen.add(item);
                }
            }
        }
        return chosen;
    }

    private static String id(FilterItem item) {
        // Only FilterBean rows carry an ID; any other FilterItem uses its display name as its id,
        // so two such rows with the same name share an id.
        if (item instanceof com.privinia.core.module_wiki.filter.FilterResponse.FilterBean) {
            return ((com.privinia.core.module_wiki.filter.FilterResponse.FilterBean) item).ID;
        }
        return item.getShow_name();
    }

    private static Activity activity(Context context) {
        // Walks the ContextWrapper chain, because a view can hold a themed wrapper around the
        // Activity rather than the Activity itself; a context that is not a wrapper ends the loop
        // and gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
