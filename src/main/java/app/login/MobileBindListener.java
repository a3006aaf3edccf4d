/*
 * Turns the result of the mobile-binding screen opened by LoginManager.bindMobile into a
 * LoginActionListener call: onSuccess for RESULT_OK, onCancel for any other result code. The
 * result intent itself is not read.
 */
package app.login;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.sdk.account.login.callback.LoginActionListener;
import app.sdk.router.result.ActivityRouter;

public class MobileBindListener implements ActivityRouter.ActivityResultCallback
{
    public final LoginActionListener callback;

    public MobileBindListener(LoginManager loginManager, LoginActionListener callback)
    {
        this.callback = callback;
    }

    @Override
    public void onActivityResult(@NonNull String requestKey, int resultCode, @Nullable Intent data)
    {

        if (Activity.RESULT_OK == resultCode)
        {
            callback.onSuccess();
        } else
        {
            // Any code other than RESULT_OK, including RESULT_CANCELED, counts as a cancel.
            callback.onCancel();
        }
    }
}
