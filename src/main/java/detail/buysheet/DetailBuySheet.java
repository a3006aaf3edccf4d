/*
 * Bottom sheet listing shop entries. Callers call setItems before showing it, which builds the
 * ShopAdapter, and then pass the click and action listeners on to that adapter. onCreateDialog
 * inflates the list, takes the sheet's BottomSheetBehavior and registers a SheetLayoutListener,
 * which reads recyclerView, behavior and the height limit through the static accessors once the
 * list has been measured.
 */
package detail.buysheet;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.util.DensityUtil;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonObject;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.core.detail_haojia.R;

import java.util.List;

/**
 * <p>底部商品跳转弹窗</p>
 */

public class DetailBuySheet extends BaseSheetFragment implements View.OnClickListener {

    public RecyclerView recyclerView;
    public List<JsonObject> items;
    public ShopAdapter.ShopClickListener clickListener;
    public BottomSheetBehavior behavior;
    /**
     * Placeholder value used until onCreate reads the real display height in pixels.
     */
    public int screenHeight = 1920;
    public ShopAdapter adapter;


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A sheet whose items were never set closes itself at once.
        if (items == null) {
            dismiss();
            return;
        }
        screenHeight = getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View contentView = View.inflate(getContext(), R.layout.sheet_dialog_detail_buy_new, null);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        dialog.setContentView(contentView);
        // The sheet behaviour sits on the container that the dialog wraps around the content, not
        // on the inflated layout itself.
        View view = (View) (contentView.getParent());
        this.behavior = BottomSheetBehavior.from(view);
        // Sizing waits for the first global layout, because the list has no measured height before
        // then.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SheetLayoutListener(this, view));
        view.setBackground(new ColorDrawable(0));
        // The adapter comes from setItems, so it is null if that call never happened.
        recyclerView.setAdapter(adapter);
        return dialog;
    }

    // Largest allowed sheet height: screen height minus a 160dp margin
    public static int getMaxSheetHeight(DetailBuySheet detailBuySheet) {
        // If dp2px turns 160dp into 480 px, a 1920 px screen allows a sheet of at most 1440 px.
        return detailBuySheet.screenHeight - DensityUtil.dp2px(detailBuySheet.getContext(), 160);
    }

    /**
     * Each call builds a new adapter that carries no listeners, so setShopClickListener and
     * setActionListener must come after it.
     */
    public void setItems(List<JsonObject> shops, Activity activity) {
        this.items = shops;
        this.adapter = new ShopAdapter(items);
        this.adapter.setActivity(activity);
    }

    public void setShopClickListener(ShopAdapter.ShopClickListener listener) {
        this.clickListener = listener;
        // With no adapter yet, the listener is only kept in the field and is not copied to an
        // adapter made later.
        if (adapter != null) {
            adapter.clickListener = clickListener;
        }
    }

    public void setActionListener(ShopAdapter.ShopActionListener actionListener) {
        // Unlike the click listener, this one is not stored, so it is lost if the adapter does not
        // exist yet.
        if (adapter != null) {
            adapter.actionListener = actionListener;
        }
    }

    public static RecyclerView getRecyclerView(DetailBuySheet sheet) {
        return sheet.recyclerView;
    }

    public static BottomSheetBehavior getBehavior(DetailBuySheet detailBuySheet) {
        return detailBuySheet.behavior;
    }
}
