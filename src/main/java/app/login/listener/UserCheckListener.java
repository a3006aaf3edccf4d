package app.login.listener;

/**
 * Receives the captcha type the server asks for (getcaptcha/switch): "text" or "geetest".
 */
public interface UserCheckListener {

    void result(String type);

    /**
     * Only forwards to result, so implementations only need to override that.
     */
    default void onUserTypeChecked(String type) {
        result(type);
    }
}
