/*
 * Success callback for the VIP-allowance request. It hides loading, then maps error_code to a
 * single view action, adding a dimension122 label for tracking where a redirect or dialog follows.
 * A response with no "data" object, or with a code it does not handle, falls through to error_msg.
 * That message is shown if present; if it is empty, the empty page is shown.
 */
package app.detail.haojia;

import android.text.TextUtils;

import com.google.gson.JsonObject;

import common.util.DensityUtil;
import io.reactivex.functions.Consumer;

public class VipCheckConsumer implements Consumer {
    public final DetailPresenterImpl presenter;
    public final JsonObject trackingParams;

    public VipCheckConsumer(DetailPresenterImpl presenter, JsonObject trackingParams) {
        this.presenter = presenter;
        this.trackingParams = trackingParams;
    }

    @Override
    public void accept(Object obj) throws Exception {
        JsonObject response = (JsonObject) obj;
        presenter.view.hideLoading();

        JsonObject data = DensityUtil.getJsonObject(response, "data");
        int errorCode = DensityUtil.getInt(response, "error_code");

        if (data != null) {
            // Code 0 shows the labelled redirect_data. Without redirect_data nothing more is
            // shown, and the error_msg fallback is skipped.
            if (errorCode == 0) {
                JsonObject redirectData = DensityUtil.getJsonObject(data, "redirect_data");
                if (redirectData != null) {
                    redirectData.addProperty("dimension122", "会员津贴补贴价");
                    presenter.view.showRedirectData(redirectData);
                }
                return;
            }
            // Code 1001 needs a user_vip object; without one it falls through to the error_msg
            // fallback. A null trackingParams is passed on unchanged.
            if (errorCode == 1001 && DensityUtil.getJsonObject(data, "user_vip") != null) {
                if (trackingParams != null) {
                    trackingParams.addProperty("dimension122", "会员津贴等级不足弹窗");
                }
                JsonObject userVip = DensityUtil.getJsonObject(data, "user_vip");
                JsonObject vipRedirectData = DensityUtil.getJsonObject(userVip, "redirect_data");
                presenter.view.showVipDialog(vipRedirectData, trackingParams, DensityUtil.getString(data, "text"));
                return;
            }
            // Codes 1003 and 1005 both show data.text, but only 1005 passes the labelled tracking
            // object.
            if (errorCode == 1003) {
                presenter.view.showMessageDialog(DensityUtil.getString(data, "text"), null);
                return;
            }
            if (errorCode == 1005) {
                if (trackingParams != null) {
                    trackingParams.addProperty("dimension122", "会员津贴等级不足弹窗");
                }
                presenter.view.showMessageDialog(DensityUtil.getString(data, "text"), trackingParams);
                return;
            }
        }
        String errorMsg = DensityUtil.getString(response, "error_msg");
        if (TextUtils.isEmpty(errorMsg)) {
            presenter.view.showEmptyPage();
        } else {
            presenter.view.showErrorMessage(errorMsg);
        }
    }
}
