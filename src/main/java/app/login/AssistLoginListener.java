/*
 * Receives the result of the assisted login screen started by LoginManager.loginWithClientApp and
 * reports it to a LoginCallback: RESULT_OK means success with the user info carried in the result
 * intent, and any other code means cancel.
 */
package app.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privinia.saas.login.data.UserBaseInfoBean;

import app.login.listener.LoginCallback;
import app.sdk.router.result.ActivityRouter;

public class AssistLoginListener implements ActivityRouter.ActivityResultCallback
{
    /**
     * May be null, in which case results are ignored.
     */
    public final LoginCallback callback;

    public AssistLoginListener(LoginManager loginManager, LoginCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void onActivityResult(@NonNull String requestKey, int resultCode, @Nullable Intent data)
    {
        if (null != callback)
        {
            if (Activity.RESULT_OK == resultCode)
            {
                UserBaseInfoBean userBaseInfoBean = null;
                if (null != data)
                {
                    Bundle bundle = data.getExtras();
                    if (null != bundle)
                    {
                        // Stays null if the result intent, its extras or this key is missing, so
                        // onLoginSuccess can receive null.
                        userBaseInfoBean = bundle.getParcelable("key_intent_data_user_info");
                    }
                }
                callback.onLoginSuccess(userBaseInfoBean);
            } else
            {
                // Covers RESULT_CANCELED and every other code that is not RESULT_OK.
                callback.onLoginCancel();
            }
        }
    }
}
