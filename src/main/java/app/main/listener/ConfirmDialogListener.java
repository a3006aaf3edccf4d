/*
 * Handles button clicks on a main-screen confirm dialog. Only the button whose text equals the
 * literal checked below opens the notification settings through UserAccount.
 */
package app.main.listener;

import android.view.View;

import com.privinia.client.bjxq.main.MainActivity;
import com.privinia.core.zzalert.dialog.impl.ConfirmDialogView;

import app.account.UserAccount;

public class ConfirmDialogListener implements ConfirmDialogView.OnButtonClickListener {

    public final MainActivity activity;

    public ConfirmDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDialogButtonClick(View view, String text, int index) {
        if ("去开启".equals(text)) {
            UserAccount.openNotificationSettings(activity);
        }
        // Every button returns true, the matching one included.
        return true;
    }
}
