// Stand-in for Geetest OneLogin's pre-fetch listener (masked phone number of the SIM).
package com.geetest.onelogin.listener;

import org.json.JSONObject;

public abstract class SecurityPhoneListener {
    public void onSuccess(String securityPhone) {
    }

    public abstract void onSuccess(String securityPhone, String authenticateToken);

    public abstract void onFailed(JSONObject result);
}
