package com.privinia.saas.login.data;

/**
 * getcaptcha/switch: which captcha the server asks for ("text" picture captcha or "geetest").
 */
public class UserCheckBean extends SaaSLoginBaseBean {
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * The raw value as sent; nothing here limits it to "text" or "geetest".
         */
        public String type;

        public String getType() {
            return type;
        }
    }
}
