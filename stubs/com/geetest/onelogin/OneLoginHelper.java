// Stand-in for Geetest OneLogin (the carrier one-tap sign-in SDK): no carrier here, so every request answers "not available" unless a test sets a result.
package com.geetest.onelogin;

import android.content.Context;

import com.geetest.onelogin.listener.AbstractOneLoginListener;
import com.geetest.onelogin.listener.SecurityPhoneListener;

import org.json.JSONObject;

public class OneLoginHelper {
    private static final OneLoginHelper INSTANCE = new OneLoginHelper();

    /** What requestToken answers (a test sets it); null: the service is not available. */
    public static JSONObject tokenResult;
    /**
     * The SIM's number (a test sets it); null: not available. requestSecurityPhone answers it masked, with a
     * token the backend exchanges for the number (the stand-in server reads it from "token-" + number).
     */
    public static String securityPhone;

    public static OneLoginHelper with() {
        return INSTANCE;
    }

    public OneLoginHelper setLogEnable(boolean enable) {
        return this;
    }

    /**
     * The context and app id are ignored, where the SDK sets itself up with them.
     */
    public OneLoginHelper init(Context context, String appId) {
        return this;
    }

    public void register(String appId) {
    }

    public void requestSecurityPhone(SecurityPhoneListener listener) {
        if (securityPhone != null) {
            listener.onSuccess(securityPhone.substring(0, 3) + "****" + securityPhone.substring(7), "token-" + securityPhone);
        } else {
            listener.onFailed(notAvailable());
        }
    }

    public void requestToken(AbstractOneLoginListener listener) {
        listener.onResult(tokenResult != null ? tokenResult : notAvailable());
    }

    public void dismissAuthActivity() {
    }

    public static JSONObject notAvailable() {
        JSONObject json = new JSONObject();
        try {
            json.put("status", 500);
            json.put("errorCode", "-20200");
            json.put("msg", "one-tap sign-in not available");
        } catch (Exception ignore) {
        }
        return json;
    }
}
