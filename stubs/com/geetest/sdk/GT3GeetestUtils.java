// Stand-in for the Geetest captcha SDK: no captcha service here, so a flow fails with "not available" unless a test sets a result.
package com.geetest.sdk;

import android.content.Context;

public class GT3GeetestUtils {
    /** The dialog result JSON (geetest_challenge, geetest_validate, geetest_seccode) a test sets; null: not available. */
    public static String dialogResult;

    public final Context context;
    public GT3Listener listener;

    public GT3GeetestUtils(Context context) {
        this.context = context;
    }

    public void init(GT3Listener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the SDK, shows no dialog and answers at once.
     */
    public void startCustomFlow() {
        listener.onButtonClick();
        if (dialogResult != null) {
            listener.onDialogResult(dialogResult);
        } else {
            listener.onFailed(new GT3ErrorBean("-1", "captcha not available"));
        }
    }
}
