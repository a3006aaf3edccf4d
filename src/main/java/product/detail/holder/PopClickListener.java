/*
 * Click handler for a promotion entry in a real-price row: it serializes the entry's redirect data
 * to JSON and passes it to the holder's link callback.
 */
package product.detail.holder;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.core.product_detail.bean.ProRealPriceBean;

import app.util.JsonUtils;

public class PopClickListener implements View.OnClickListener {

    public final RealPriceViewHolder holder;
    public final ProRealPriceBean.PopBean bean;

    public PopClickListener(RealPriceViewHolder realPriceViewHolder, ProRealPriceBean.PopBean pop) {
        holder = realPriceViewHolder;
        bean = pop;
    }

    /**
     * 监听点击
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The listener is read from the holder on every click, so it uses whatever listener the
        // holder has at that moment. If it is null, only the click is tracked.
        if (RealPriceViewHolder.getListener(holder) != null) {
            RealPriceViewHolder.getListener(holder)
                    .onLinkClick(JsonUtils.toJson(bean.getRedirect_data()));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
