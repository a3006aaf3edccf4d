/*
 * Satisfies the coupon-code dialog's tracking callback with no-ops: the host fragment is ignored
 * and every tracked journey is dropped.
 */
package app.detail.coupon;

import app.main.detail.coupon.HaojiaDetailFragment;
import com.privinia.core.haojia.dialog.CouponCodeDialog;

public class CouponCodeDialogCallback implements CouponCodeDialog.TrackCallback {
    public CouponCodeDialogCallback(HaojiaDetailFragment host) {}

    @Override
    public void onTrack(String journey) {}
}
