/*
 * Holds the shared fields of a server response: an error code, a message, an extra string s and a
 * logout flag. @Keep stops shrinking tools from removing or renaming them.
 */
package com.privinia.core.compat.common.bean;

import androidx.annotation.Keep;

@Keep
public class BaseBean {
    public int error_code;
    public String error_msg;
    public String s;
    public int logout;

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public String getError_msg() {
        return this.error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public String getS() {
        return this.s;
    }

    public int getLogout() {
        return this.logout;
    }

    public void setLogout(int logout) {
        this.logout = logout;
    }

    /**
     * Success means error_code is exactly 0; a response that never sets the code keeps the int
     * default 0 and so also counts as success.
     */
    public boolean isSuccess() {
        return error_code == 0;
    }

    @Override
    public String toString() {
        return "BaseBean{" +
                "error_code=" + error_code +
                ", error_msg='" + error_msg + '\'' +
                ", s='" + s + '\'' +
                ", logout=" + logout +
                '}';
    }
}
