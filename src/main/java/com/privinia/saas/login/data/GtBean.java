package com.privinia.saas.login.data;

/**
 * getcaptcha/geetestv3: the Geetest registration (gt id, challenge, whether the service is up).
 */
public class GtBean {
    /**
     * success and new_captcha are kept as the raw numbers; nothing here interprets them.
     */
    public int success;
    public String gt;
    public String challenge;
    public int new_captcha;
}
