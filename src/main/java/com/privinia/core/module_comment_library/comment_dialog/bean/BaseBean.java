/*
 * Holds the status fields shared by server responses: an error code and message, a logout flag and
 * a string s, which has a getter but no setter.
 */
package com.privinia.core.module_comment_library.comment_dialog.bean;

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
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public int getLogout() {
        return logout;
    }

    public void setLogout(int logout) {
        this.logout = logout;
    }

    /**
     * Success means error_code is exactly 0, and any other value counts as failure. An int field
     * left unset also reads as 0, so a response with no error code counts as success.
     */
    public boolean isSuccess(){
        return error_code == 0;
    }

    public String getS() {
        return s;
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
