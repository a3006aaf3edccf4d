/*
 * Handles a tap on a detail-page coupon entry. When the bean's type is 3 and the type argument is
 * 0, it copies the bean's subtitle to the clipboard and shows a confirmation. For coupon types "2"
 * and "4" it also posts a pickup log through the cached API client. Every other combination hands
 * the bean's redirect data to the redirect handler, along with the item's article id and channel
 * id.
 */
package app.detail.coupon;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.google.gson.JsonObject;
import com.privinia.core.compat.common.bean.BaseBean;
import com.privinia.zzkit.bean.DetailActivtiyBean;
import com.privinia.zzkit.bean.RouterParams;

import share.sheet.ui.AlertHelper;
import app.cache.ApiClient;
import app.cache.RedirectHandler;
import app.common.Logger;
import app.base.common.util.StringUtils;
import common.util.DensityUtil;

import java.util.Map;

public class CouponClickHandler {
    public static CouponClickHandler INSTANCE;

    public void handleClick(Context context, JsonObject item, DetailActivtiyBean bean, int index, int type) {
		// A null item, context or bean makes the click a no-op.
		if (item == null || context == null) {
			return;
		}
		if (bean == null) {
			return;
		}
		// The index argument is never read; only the bean type and the type argument choose the
		// branch.
		if (bean.getType() == 3 && type == 0) {
			ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData mClipData = ClipData.newPlainText("coupon", bean.getSubtitle());
			cm.setPrimaryClip(mClipData);
            AlertHelper.show(context, "优惠码复制成功！", 14.0F);
            String couponType = bean.getCoupon_type();
            if ("2".equals(couponType) || "4".equals(couponType)) {
                // The log request sends the coupon id and the item's article id. Its outcome only
                // produces log lines, so a failed upload is never shown to the user.
                Map<String, String> queparams = StringUtils.mapOf("coupon_id", bean.getId());
                queparams.put("article_id", DensityUtil.getString(item, "article_id"));
                ApiClient.getInstance().requestCached("https://deals-api.example/add_coupon_pickup_log", queparams, BaseBean.class).subscribe(result -> {
                    if (result.isSuccess()) {
                        Logger.log("coupon_tag","优惠券log上传成功");
                    } else {
                        Logger.log("coupon_tag","优惠券log上传失败");
                    }
                }, throwable -> Logger.log("coupon_tag","优惠券log上传失败"));
            }
    	} else {
    	    // Without redirect data there is nowhere to navigate, so the click does nothing.
    	    if (bean.getRedirect_data() == null) return;

    	    RouterParams params = new RouterParams(DensityUtil.getString(item, "article_id"),
                    DensityUtil.getInt(item,"article_channel_id"));

            // The cast requires the context to be an Activity on this path.
            RedirectHandler.withParams(params).redirect(bean.getRedirect_data(), (Activity)context);
		}
	}

}
