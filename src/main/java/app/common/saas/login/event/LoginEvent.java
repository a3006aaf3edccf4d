package app.common.saas.login.event;

/**
 * Posted on the EventBus when the login state changes: logged in, logged out, or the server
 * asks to continue the login on a web page (url).
 */
public class LoginEvent {
    public static final int LOGIN_SUCCESS = 1;
    public static final int LOGOUT = 2;
    public static final int REDIRECT = 3;
    /** The same events under the names the login screens use. */
    public static final int SUCCESS = LOGIN_SUCCESS;
    public static final int LOGIN_ACTION = LOGIN_SUCCESS;
    public static final int TYPE_PASSWORD_REDIRECT = REDIRECT;

    public final int type;
    /**
     * Null when built with the one-argument constructor; for REDIRECT it holds the web page to
     * continue on.
     */
    public final String url;

    public LoginEvent(int type) {
        this(type, null);
    }

    public LoginEvent(int type, String url) {
        this.type = type;
        this.url = url;
    }
}
