package app.common;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import app.account.UserAccount;

/**
 * The cookies the app's web pages get: the signed-in user's session and the page font size.
 */
public class CookieUtils {

    /** Page font size: 0 normal, 1 larger, 2 largest. */
    public static int fontSize = 0;

    /** The app's cookies by name; with encoded true their values are url-encoded. */
    public static Map<String, String> getCookies(boolean encoded) {
        Map<String, String> cookies = new HashMap<>();
        String sess = UserAccount.getSession();
        // Without a session (signed out) the map stays empty rather than holding a blank sess
        // cookie.
        if (!TextUtils.isEmpty(sess)) {
            cookies.put("sess", encoded ? encodeValue(sess) : sess);
        }
        return cookies;
    }

    public static String encodeValue(String value) {
        // A null value becomes the empty string instead of failing. Uri.encode percent-escapes
        // reserved characters.
        return value == null ? "" : Uri.encode(value);
    }

    public static int getFontSize() {
        return fontSize;
    }
}
