/*
 * Bottom sheet that shows a page's catalog as a two-level list: each top entry has a two-digit
 * index and a title, with its children below in a two-column grid. A click at either level reaches
 * OnCatalogItemClickListener.onItemClick with the target, the parent name and, for children, the
 * child name. The list and listener come from the constructor and are handed to the adapter in
 * onCreateDialog; each row holder builds its own child adapter, which the parent adapter refills
 * on every bind.
 */
package app.detail.catalog.page;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.privinia.core.compat.R;
import com.privinia.core.compat.common.bean.DetailPageCatalogBean;

import share.sheet.SafeDialogFragment;
import device.DeviceInfo;

import java.text.DecimalFormat;
import java.util.List;

public class CatalogDialogFragment extends SafeDialogFragment {
    /**
     * Tag used by show(FragmentManager) when the dialog is added.
     */
    public static final String TAG = "f";
    public RecyclerView recyclerView;
    public CatalogAdapter catalogAdapter;
    public List<DetailPageCatalogBean> catalogItems;
    public OnCatalogItemClickListener itemClickListener;

    /**
     * Lets the fragment manager recreate the fragment; a recreated instance has no list or
     * listener, and the adapter then shows no rows.
     */
    public CatalogDialogFragment() {
    }

    public CatalogDialogFragment(List<DetailPageCatalogBean> catalogItems, OnCatalogItemClickListener itemClickListener) {
        this.catalogItems = catalogItems;
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The cast requires the parent class to return a BottomSheetDialog.
        final BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        final View view = View.inflate(getContext(), R.layout.dialog_bottom_sheet_catalog, null);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        catalogAdapter = new CatalogAdapter(itemClickListener);
        catalogAdapter.items = catalogItems;
        recyclerView.setAdapter(catalogAdapter);
        dialog.setContentView(view);
        // After setContentView the inflated view sits inside the sheet container, whose background
        // is made transparent.
        final View containerView = (View) view.getParent();
        containerView.setBackground(new ColorDrawable(Color.TRANSPARENT));
        try {
            // BottomSheetBehavior.from throws when the container has no bottom sheet behavior; the
            // catch then leaves the sheet with default settings. skipCollapsed makes a downward
            // drag hide the sheet rather than stop at the peek height.
            final BottomSheetBehavior behavior = BottomSheetBehavior.from(containerView);
            behavior.setSkipCollapsed(true);
            behavior.setHideable(true);
            // The peek height needs the laid-out height of the content, so it is deferred to
            // BottomSheetLayoutListener.
            containerView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new BottomSheetLayoutListener(this, behavior, view, containerView)
            );
        } catch (Exception e) {

        }
        return dialog;
    }

    public void show(FragmentManager manager) {
        show(manager, TAG);
    }

    static class CatalogAdapter extends RecyclerView.Adapter<CatalogItemHolder> {
        public List<DetailPageCatalogBean> items;
        public OnCatalogItemClickListener listener;

        public CatalogAdapter(OnCatalogItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        @NonNull
        @Override
        public CatalogItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CatalogItemHolder(parent, listener);
        }

        @Override
        public void onBindViewHolder(@NonNull CatalogItemHolder holder, int position) {
            final DetailPageCatalogBean bean = items.get(position);
            holder.bean = bean;
            if(bean != null) {
                // getAdapterPosition() + 1 with pattern "00" gives one-based, zero-padded numbers:
                // position 0 shows "01", position 9 shows "10", and a hundredth entry shows "100".
                holder.indexView.setText(holder.indexFormat.format(holder.getAdapterPosition() + 1));
                holder.titleView.setText(bean.getName());
                // The child grid is hidden for null or empty children; otherwise the holder's
                // child adapter gets the children and this entry's name, which child clicks report
                // as itemName.
                if (bean.getChild() == null || bean.getChild().size() == 0) {
                    holder.subRecyclerView.setVisibility(View.GONE);
                } else {
                    holder.subRecyclerView.setVisibility(View.VISIBLE);
                    holder.subAdapter.items = bean.getChild();
                    holder.subAdapter.parentName = bean.getName();
                    holder.subAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Row holder; the paddings computed here are read by GridSpacingDecoration for the child grid.
     */
    static class CatalogItemHolder extends RecyclerView.ViewHolder {
        public int smallPadding;
        public int largePadding;

        public RecyclerView subRecyclerView;
        public DecimalFormat indexFormat = new DecimalFormat("00");
        public TextView indexView;
        public TextView titleView;
        public SubCatalogAdapter subAdapter;

        public DetailPageCatalogBean bean;

        public OnCatalogItemClickListener listener;

        public CatalogItemHolder(ViewGroup parent, OnCatalogItemClickListener listener) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_catalog, parent, false));
            this.listener = listener;
            // A click on the whole row reports the entry's own name as itemName and the fixed text
            // "无" as subItemName.
            itemView.setOnClickListener(view -> {
                if (this.listener != null && bean != null) {
                    this.listener.onItemClick(bean.getTarget(), bean.getName(), "无", bean.getType());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
            smallPadding = DeviceInfo.dimenDpToPx(itemView.getContext(), 6f);
            largePadding = DeviceInfo.dimenDpToPx(itemView.getContext(), 12f);
            indexView = itemView.findViewById(R.id.tv_index);
            titleView = itemView.findViewById(R.id.tv_title);
            subRecyclerView = itemView.findViewById(R.id.rv_sub);
            // Two columns; the decoration added next reads the paddings already set above.
            subRecyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 2));
            subRecyclerView.addItemDecoration(new GridSpacingDecoration(this));
            // The child adapter gets the same listener; its items and parentName are filled in
            // CatalogAdapter.onBindViewHolder.
            subAdapter = new SubCatalogAdapter(this.listener);
            subRecyclerView.setAdapter(subAdapter);
        }
    }


    static class SubCatalogAdapter extends RecyclerView.Adapter<SubItemHolder> {
        public List<DetailPageCatalogBean> items;
        public String parentName;
        public OnCatalogItemClickListener listener;

        public SubCatalogAdapter(OnCatalogItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        @NonNull
        @Override
        public SubItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new SubItemHolder(parent, parentName, listener);
        }

        @Override
        public void onBindViewHolder(@NonNull SubItemHolder holder, int position) {
            final DetailPageCatalogBean item = items.get(position);
            holder.bean = item;
            // Binding sets parentName again, so a recycled holder reports the parent it now shows,
            // not the one it was built with.
            holder.parentName = parentName;
            if(item != null) {
                holder.titleView.setText(item.getName());
            }

        }
    }

    static class SubItemHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public String parentName;
        public DetailPageCatalogBean bean;

        public SubItemHolder(ViewGroup parent, String parentName, OnCatalogItemClickListener listener) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_catalog_sub, parent, false));
            this.parentName = parentName;
            titleView = itemView.findViewById(R.id.tv_title);
            // Only the title view takes clicks, not the whole cell.
            titleView.setOnClickListener(view -> {
                if (listener != null && bean != null) {
                    listener.onItemClick(bean.getTarget(), this.parentName, bean.getName(), bean.getType());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
    }

    /**
     * itemName is the top-level entry's name; subItemName is the child's name, or "无" for a click
     * on a top-level row.
     */
    public interface OnCatalogItemClickListener {
        void onItemClick(String target, String itemName, String subItemName, String type);
    }
}
