/*
 * Click handler for a whole real-price row. It chooses a title from the row's note flag and
 * reports the holder's current row, the title and the adapter position to the holder's listener.
 */
package product.detail.holder;

import android.text.TextUtils;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.core.product_detail.bean.ProRealPriceBean;

import java.util.ArrayList;
import java.util.List;

public class RowClickListener implements View.OnClickListener{

    public final ProRealPriceBean.RowsBean row;
    public final RealPriceViewHolder holder;

    public RowClickListener(RealPriceViewHolder realPriceViewHolder, ProRealPriceBean.RowsBean rows) {
        holder = realPriceViewHolder;
        row = rows;
    }

    /**
     * 监听点击
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Any exception raised while the callback runs, such as from a null row, is caught so that
        // click tracking below still runs.
        try {
            if (RealPriceViewHolder.getListener(holder) != null) {
                List<ProRealPriceBean.RowsBean> rowsBeanList = new ArrayList<>();
                rowsBeanList.add(row);
                // "1".equals also handles a null flag. Example: flag "1" and note "limited stock"
                // gives the title "limited stock"; flag "1" with an empty note, or flag "0", gives
                // "".
                if ("1".equals(row.getIs_gfw()) && !TextUtils
                        .isEmpty(row.getGfw_note())) {
                    // The condition tests this listener's own row, but the row that is passed is
                    // read from the holder. The two differ if the holder has been rebound since
                    // the listener was created.
                    RealPriceViewHolder.getListener(holder).onRowAction(
                            RealPriceViewHolder.getRow(holder), row.getGfw_note(), holder.getAdapterPosition());
                } else {
                    RealPriceViewHolder.getListener(holder).onRowAction(
                            RealPriceViewHolder.getRow(holder), "", holder.getAdapterPosition());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
