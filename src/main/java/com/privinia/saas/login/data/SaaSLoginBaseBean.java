package com.privinia.saas.login.data;

/**
 * The login service's reply frame: error_code "0" is success, error_msg the server's message, logout
 * "1" when the session is no longer valid.
 */
public class SaaSLoginBaseBean {
    public String error_code;
    public String error_msg;
    public String logout;

    public boolean isSuccess() {
        // A string comparison, so a null code counts as failure. Only exactly "0" counts as
        // success.
        return "0".equals(error_code);
    }

    public String getError_code() {
        return error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public String getLogout() {
        return logout;
    }
}
