/*
 * Per-call OkHttp event listener. As each call starts, it rebuilds the common request parameters:
 * user id, session, app key, project id, version and two device ids. It merges them into the
 * shared base header map and then rebuilds the user agent. Because that map is shared, each call
 * overwrites the values the previous call set.
 */
package app.network;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.base.App;
import app.account.UserAccount;
import device.DeviceInfo;
import net.garrobex.RequestHeaders;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.HttpUrl;

public class ApiCallListener extends EventListener {

    public static final EventListener.Factory FACTORY = new TraceEventListenerFactory();

    public ApiCallListener(long callId, HttpUrl d, long startNanos) {

    }

    // refreshes the shared request parameters before each call
    @Override
    public void callStart(@NonNull Call call) {
        Map<String, String> params = new HashMap<>();
        params.put("privinia_id", UserAccount.getPriviniaId());
        if (UserAccount.getSessionCookie() != null) {
            try {
                String sess = UserAccount.getSession();
                // A session containing '%' is URL-decoded as UTF-8 first. Without a session
                // cookie, sess is sent as an empty string.
                params.put("sess", sess.contains("%") ? URLDecoder.decode(sess, "utf-8") : sess);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            params.put("sess", "");
        }
        params.put("app_key", "YOUR_APP_KEY");
        params.put("project_id", "124");

        App application = App.instance;
        String deviceId = DeviceInfo.getDeviceId(application);
        String defaultDeviceId;
        String defaultDeviceIdCache = DeviceInfo.getDevicePref(application, DeviceInfo.defaultDeviceIdKey);
        // The fallback id is made only once: 32 characters drawn with SecureRandom from the 62
        // letters and digits, saved in device prefs and reused by later calls. Only its hash from
        // UserAccount.hash is sent.
        if (TextUtils.isEmpty(defaultDeviceIdCache)) {
            StringBuilder sb = new StringBuilder(32);
            SecureRandom random = new SecureRandom();
            String rand = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
            for (int i = 0; i < 32; i++) {
                sb.append(rand.charAt(random.nextInt(rand.length())));
            }
            defaultDeviceIdCache = sb.toString();
            DeviceInfo.saveDevicePref(application, DeviceInfo.defaultDeviceIdKey, defaultDeviceIdCache);
        }
        defaultDeviceId = UserAccount.hash(defaultDeviceIdCache);

        params.put("v", "1.1.20");
        params.put("device_id", deviceId);
        params.put("default_device_id", defaultDeviceId);

        RequestHeaders.getBaseHeaders().putAll(params);
        RequestHeaders.buildUserAgent(application);
    }
}
