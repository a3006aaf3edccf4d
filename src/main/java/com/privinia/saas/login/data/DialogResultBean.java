package com.privinia.saas.login.data;

/**
 * What a passed Geetest captcha gives, sent along with the retried request.
 */
public class DialogResultBean {
    /**
     * Set from one passed captcha and sent together. Nothing here fills them, so each may be null.
     */
    public String geetest_challenge;
    public String geetest_validate;
    public String geetest_seccode;

    public String getGeetest_challenge() {
        return geetest_challenge;
    }

    public String getGeetest_validate() {
        return geetest_validate;
    }

    public String getGeetest_seccode() {
        return geetest_seccode;
    }
}
