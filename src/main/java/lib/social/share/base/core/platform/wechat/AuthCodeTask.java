/*
 * Runs on a worker thread. It builds the token request from the configured WeChat app id and key
 * plus the sign-in code. It reads the whole reply and keeps it only when it carries an
 * access_token. Any failure leaves the result null: missing config, a network error or unparsable
 * JSON. The handler is told in every case, so the waiting screen always receives message 257.
 */
package lib.social.share.base.core.platform.wechat;

import com.privinia.client.android.socialsdk.platforms.wechat.WeChatSocialSDKIntermediateActivity;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import share.sheet.SocialConfig;
import share.sheet.SocialFeaturesManager;

/**
 * Exchanges the code of a WeChat sign-in for the user's tokens (WeChat's OAuth access_token call),
 * then hands the answer (or nothing, on failure) to the screen as message 257.
 */
public class AuthCodeTask implements Runnable {
    public static final String TOKEN_URL = "https://api.weixin.qq.com/sns/oauth2/access_token";

    public final WeChatSocialSDKIntermediateActivity activity;
    public final String code;

    public AuthCodeTask(WeChatSocialSDKIntermediateActivity activity, String code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void run() {
        JSONObject result = null;
        try {
            SocialConfig.WeChatConfig config = SocialFeaturesManager.getInstance().config.wxConfig;
            // Each value is URL-encoded, so characters such as & or + in the code cannot split the
            // query.
            String url = TOKEN_URL + "?appid=" + URLEncoder.encode(config.appId, "utf-8")
                    + "&secret=" + URLEncoder.encode(config.appKey, "utf-8")
                    + "&code=" + URLEncoder.encode(code, "utf-8") + "&grant_type=authorization_code";
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Ten-second connect and read limits bound how long the sign-in can hang.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Copies in 4096-byte chunks until read reports end of stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                JSONObject json = new JSONObject(out.toString("utf-8"));
                // Any JSON answer without access_token leaves the result null and counts as
                // failure.
                if (json.has("access_token")) {
                    result = json;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sent outside the try, so it fires on success and failure alike.
        activity.handler.obtainMessage(257, result).sendToTarget();
    }
}
