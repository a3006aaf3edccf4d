/*
 * Handles a tap on an inner product row: if the holder has a row bound, the row goes to the outer
 * adapter's GoodsClickListener. The click is then reported to the analytics helper.
 */
package app.bask.adapter;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ProductItemClickListener implements View.OnClickListener {

    public final BaskGoodsAdapter.ProductInnerHolder holder;
    // 持有该条目的外部适配器
    private final BaskGoodsAdapter adapter;

    public ProductItemClickListener(
            BaskGoodsAdapter.ProductInnerHolder holder,
            BaskGoodsAdapter baskGoodsAdapter) {
            this.holder = holder;
            this.adapter = baskGoodsAdapter;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Reads the row from the holder when the tap happens, so a recycled holder reports its
        // current row, and nothing is reported before the first bind.
        if (BaskGoodsAdapter.ProductInnerHolder.getGoods(holder) != null) {
            adapter.listener.onGoodsClick(BaskGoodsAdapter.ProductInnerHolder.getGoods(holder));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
