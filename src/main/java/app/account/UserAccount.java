package app.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import app.base.App;

/**
 * The signed-in user's account and the values sent along with it. Each area adds the members it
 * calls.
 */
public class UserAccount {

    /** Base64 of the value's UTF-8 bytes, on one line (no wrapping), as ids are sent to the server. */
    public static String encode(String value) {
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** The account's stored values: "sess" (session), "privinia_id", "user_id". */
    public static SharedPreferences getPrefs() {
        return App.instance.getSharedPreferences("user_account", Context.MODE_PRIVATE);
    }

    public static String getSession() {
        return getPrefs().getString("sess", "");
    }

    /** The "sess" cookie of the signed-in user, or null when no session is stored. */
    public static String getSessionCookie() {
        String sess = getSession();
        return TextUtils.isEmpty(sess) ? null : "sess=" + sess;
    }

    public static String getPriviniaId() {
        return getPrefs().getString("privinia_id", "");
    }

    public static String getUserId() {
        return getPrefs().getString("user_id", "");
    }

    /** The server said this session is logged out: the session is dropped, and with clearUser the user too. */
    public static void logout(Context context, boolean clearUser) {
        SharedPreferences.Editor editor = context.getSharedPreferences("user_account", Context.MODE_PRIVATE).edit();
        editor.remove("sess");
        if (clearUser) {
            editor.remove("user_id").remove("privinia_id");
        }
        editor.apply();
    }

    /** Lower-case hex MD5 of the text's UTF-8 bytes. */
    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /** The platform's default trust manager. */
    public static X509TrustManager trustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /** TLS sockets checked by trustManager(). */
    public static SSLSocketFactory sslSocketFactory() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{trustManager()}, null);
            return context.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    /** Whether the user accepted the privacy agreement (PrivacyAgreementDialog) on this device. */
    public static boolean hasAgreedPrivacy() {
        return getPrefs().getBoolean("privacy_agreed", false);
    }

    public static void setPrivacyAgreed(boolean agreed) {
        getPrefs().edit().putBoolean("privacy_agreed", agreed).apply();
    }

    /** The app may open pages directly once the privacy agreement is accepted; until then it starts at the splash. */
    public static boolean isAppReady() {
        return hasAgreedPrivacy();
    }

    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(getSession());
    }

    /** Whether the push prompt was shown to this user already; asking marks it shown, so it comes once. */
    public static boolean isPushDialogShown() {
        String key = "push_dialog_shown_" + getUserId();
        boolean shown = getPrefs().getBoolean(key, false);
        getPrefs().edit().putBoolean(key, true).apply();
        return shown;
    }

    public static String getDeviceId(Context context) {
        return device.DeviceInfo.getDeviceId(context);
    }

    /** Opens the system's notification settings of this app. */
    public static void openNotificationSettings(Context context) {
        android.content.Intent intent = new android.content.Intent("android.settings.APP_NOTIFICATION_SETTINGS");
        intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
        intent.putExtra("app_package", context.getPackageName());
        intent.putExtra("app_uid", context.getApplicationInfo().uid);
        context.startActivity(intent);
    }

    /** The push setting the server stored (update_set): is_push as the server answered it. */
    public static void onPushSettingsResult(com.privinia.zzkit.bean.PushSettingsBean result) {
        if (result != null && result.isSuccess()) {
            app.prefs.AppPreferences.preferences.putString("is_push", "0");
        }
    }

    /** dp to whole pixels at the context's density. */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Whether the active network is connected. */
    public static boolean isNetworkConnected(Context context) {
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The activity a view's context belongs to, unwrapping context wrappers; null if none. */
    public static android.app.Activity fromContext(Context context) {
        while (context instanceof android.content.ContextWrapper) {
            if (context instanceof android.app.Activity) {
                return (android.app.Activity) context;
            }
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
