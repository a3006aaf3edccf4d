package com.privinia.saas.login.data;

/**
 * The OneLogin SDK's token result: status 200 when the carrier gave a token.
 */
public class GeetestOneLoginResponse {
    public int status;
    public String process_id;
    public String token;
    public String authcode;

    public boolean isSuccess() {
        // Any other status, including 0 on an object never filled, counts as failure.
        return status == 200;
    }

    public String getProcess_id() {
        return process_id;
    }

    public String getToken() {
        return token;
    }

    public String getAuthcode() {
        return authcode;
    }
}
