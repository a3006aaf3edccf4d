/*
 * Runs the get-code button countdown on the mobile-bind activity. It handles message 0 once per
 * second and reads and changes the activity's countdown, sending flag and button through its
 * static accessors.
 */
package app.login.listener;

import android.os.Handler;
import android.os.Message;

import com.privinia.saas.login.R;
import com.privinia.saas.login.zlogin.MobileBindActivity;

public class MobileBindCountdownHandler extends Handler {

    private final MobileBindActivity activity;

    public MobileBindCountdownHandler(MobileBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            // Each message 0 schedules the next one before any check, so the loop keeps ticking
            // once a second even while idle at -1.
            sendEmptyMessageDelayed(0, 1000);
            if (MobileBindActivity.getCountdown(activity) == -1) {
                return;
            }
            MobileBindActivity.decrementCountdown(activity);
            MobileBindActivity.setSending(activity, true);
            MobileBindActivity.getGetCodeView(activity).setEnabled(false);
            MobileBindActivity.getGetCodeView(activity).setText(MobileBindActivity.getCountdown(activity) + "S");
            MobileBindActivity.getGetCodeView(activity).setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.button_grey_bg));
            // If decrementCountdown lowers the value by one, a start of 60 shows 59S down to 0S.
            // The next tick reaches -1, restores the text and colour, and re-enables the button.
            if (MobileBindActivity.getCountdown(activity) == -1) {
                MobileBindActivity.setSending(activity, false);
                MobileBindActivity.getGetCodeView(activity).setText("重新获取");
                MobileBindActivity.getGetCodeView(activity).setEnabled(true);
                MobileBindActivity.getGetCodeView(activity).setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.button_red_bg));
            }
        }
    }

}
