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
            app.prefs.AppPreferences.preferences.putString("is_push", result.data.is_push);
        }
    }

    /** dp to whole pixels at the context's density. */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** dp to whole pixels at the view's density. */
    public static int dpToPx(android.view.View view, int dp) {
        return dpToPx(view.getContext(), dp);
    }

    public static int dp2px(android.view.View view, int dp) {
        return dpToPx(view.getContext(), dp);
    }

    /** Whether the active network is connected. */
    public static boolean isNetworkConnected(Context context) {
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** An article's share (ShareOnLineBean) as the web page the share sheet sends: title, description, link, picture and platform. */
    public static com.privinia.client.android.socialsdk.bean.ContentShareBaseBean toShareBean(com.privinia.core.detail_js.bean.ShareOnLineBean bean) {
        com.privinia.client.android.socialsdk.bean.SocialShareWebpageObject page = new com.privinia.client.android.socialsdk.bean.SocialShareWebpageObject();
        page.setTitle(bean.getShare_title());
        page.setDescription(TextUtils.isEmpty(bean.getDescription()) ? bean.getShare_title_other() : bean.getDescription());
        page.setWebpageUrl(bean.getArticle_url());
        page.setThumbUrl(bean.getShare_pic());
        page.setSharePlatform(bean.getShareScene());
        return page;
    }

    /** The share data of a page's article JSON (its share_* fields). */
    public static com.privinia.core.detail_js.bean.ShareOnLineBean toShareData(com.google.gson.JsonObject article) {
        return app.util.JsonUtils.fromJsonObject(article, com.privinia.core.detail_js.bean.ShareOnLineBean.class);
    }

    /** A media browser's window: full screen (the status bar hidden; the screen clears the flag when it closes). */
    public static void prepareWindow(android.app.Activity activity) {
        activity.getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN, android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** The active network as a page reads it: "wifi", "mobile" or "none". */
    public static String getNetStatus(Context context) {
        if (!isNetworkConnected(context)) {
            return "none";
        }
        return isMobileNetwork(context) ? "mobile" : "wifi";
    }

    /** Whether the active network is a mobile (cellular) one. */
    public static boolean isMobileNetwork(Context context) {
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == android.net.ConnectivityManager.TYPE_MOBILE;
    }

    /** Opens an app link (RP's scheme) at the route it names, its query parameters as string extras. */
    public static void openScheme(String url, Context context) {
        android.net.Uri uri = android.net.Uri.parse(url);
        String path = com.privinia.zzkit.base.RP.getAppScheme(uri);
        if (path == null) {
            return;
        }
        com.alibaba.android.arouter.facade.Postcard postcard = com.alibaba.android.arouter.launcher.ARouter.getInstance().build(path);
        for (String key : uri.getQueryParameterNames()) {
            postcard.withString(key, uri.getQueryParameter(key));
        }
        postcard.navigation(context);
    }

    /** Before a web page opens: the signed-in user's session cookie is set for its url. */
    public static void handleUrl(String url) {
        String cookie = getSessionCookie();
        if (!TextUtils.isEmpty(url) && cookie != null) {
            android.webkit.CookieManager.getInstance().setCookie(url, cookie);
        }
    }

    public static boolean urlContains(String url, String part) {
        return url != null && url.contains(part);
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

    /** A login's session: stored with the user's ids; later requests carry it (the "sess" cookie). */
    public static void saveSession(Context context, com.privinia.saas.login.data.SessionBean session) {
        if (session != null) {
            context.getSharedPreferences("user_account", Context.MODE_PRIVATE).edit().putString("sess", session.sess)
                    .putString("user_id", session.user_id).putString("privinia_id", session.privinia_id).commit();
        }
    }

    /** The signed-in user's account (id, nickname, avatar) as the server answered it. */
    public static void saveAccount(com.privinia.saas.login.data.UserBaseInfoBean account) {
        if (account != null) {
            getPrefs().edit().putString("privinia_id", account.getPrivinia_id()).putString("nickname", account.getNickname())
                    .putString("avatar", account.getAvatar()).putString("account", app.util.JsonUtils.gson.toJson(account)).commit();
        }
    }

    /** The user info reply as received (info/index). */
    public static void saveUserInfo(String userInfo) {
        getPrefs().edit().putString("user_info", userInfo).commit();
    }

    /** The stored account, or null when none is stored. */
    public static com.privinia.saas.login.data.UserBaseInfoBean getUserInfo() {
        String account = getPrefs().getString("account", "");
        return TextUtils.isEmpty(account) ? null : app.util.JsonUtils.fromJson(account, com.privinia.saas.login.data.UserBaseInfoBean.class);
    }

    public static String getNickname() {
        return getPrefs().getString("nickname", "");
    }

    public static String getAvatar() {
        return getPrefs().getString("avatar", "");
    }

    /** Signs out on this device: the session and the stored account are dropped. */
    public static void clearUser() {
        getPrefs().edit().remove("sess").remove("user_id").remove("privinia_id").remove("nickname").remove("avatar")
                .remove("account").remove("user_info").commit();
    }

    /** The token field of the account requests: the session, form-encoded. */
    public static String getParams() {
        return android.net.Uri.encode(getSession());
    }

    /** The signed-in user's info (info/index): the parsed reply and the reply as received. */
    public static io.reactivex.Observable<android.util.Pair<com.privinia.saas.login.data.UserInfoBean, String>> requestUserInfo() {
        return app.network.ApiClient.create(app.login.api.InfoApi.class, "https://api.service.example/v1/user/")
                .getInfoIndex(getParams())
                .map(reply -> new android.util.Pair<>(app.util.JsonUtils.fromJson(reply, com.privinia.saas.login.data.UserInfoBean.class), reply))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /** Fetches the signed-in user's info again and stores it (account and reply), then runs the action on the main thread. */
    public static io.reactivex.disposables.Disposable requestUserInfo(Runnable onStored) {
        return requestUserInfo().subscribe(info -> {
            if (info.first != null && info.first.isSuccess() && info.first.getData() != null) {
                saveAccount(info.first.getData().getAccount());
                saveUserInfo(info.second);
            }
            onStored.run();
        }, Throwable::printStackTrace);
    }

    /** The last info/index reply stored (JSON, its "data" the user's figures), or "". */
    public static String getUserDataJson() {
        return getPrefs().getString("user_info", "");
    }

    /** The Flutter page at url (flutter://...) in a fragment on the shared engine. */
    public static androidx.fragment.app.Fragment createFragment(String url) {
        return new com.idlefish.flutterboost.containers.FlutterBoostFragment.CachedEngineFragmentBuilder().url(url).build();
    }

    /** The app's name as the system shows it. */
    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    /** A new list with the same elements. */
    public static <T> java.util.List<T> copy(java.util.List<T> list) {
        return list == null ? new java.util.ArrayList<>() : new java.util.ArrayList<>(list);
    }

    /** dp to whole pixels on the resources' screen, rounded (negative dp gives negative pixels). */
    public static int dpToPx(android.content.res.Resources resources, int dp) {
        return Math.round(dp * resources.getDisplayMetrics().density);
    }

    /** Whether a login risk check page is open (LoginRiskHybridActivity clears it when it closes). */
    public static void setVerifying(Context context, boolean verifying) {
        context.getSharedPreferences("user_account", Context.MODE_PRIVATE).edit().putBoolean("verifying", verifying).apply();
    }

    /** Whether the card's target was opened before: the cache keeps an entry under its link. */
    public static boolean isRedirectRead(com.privinia.zzkit.bean.RedirData redirect) {
        return redirect != null && redirect.link != null && common.util.DensityUtil.query(new app.cache.CacheProvider(), redirect.link) != null;
    }

    /** The title in the read colour when its target was opened before, else in the normal one. */
    public static void applyReadColor(Context context, android.widget.TextView title, com.privinia.zzkit.bean.RedirData redirect) {
        title.setTextColor(androidx.core.content.ContextCompat.getColor(context, isRedirectRead(redirect) ? com.privinia.client.xins.R.color.title_read : com.privinia.client.xins.R.color.color333));
    }

    /** The share of "worth it" votes, e.g. 30 and 10 give "75%值". */
    public static void showWorthRate(int worth, int unworth, android.widget.TextView view) {
        int total = worth + unworth;
        view.setText(total == 0 ? "" : (worth * 100 / total) + "%值");
    }

    public static int viewDpToPx(android.view.View view, int dp) {
        return dpToPx(view.getContext(), dp);
    }

    /** The lines the view's text takes at the width (px), with the view's paint. */
    public static int getTextLineCount(android.widget.TextView view, int width) {
        CharSequence text = view.getText();
        return android.text.StaticLayout.Builder.obtain(text, 0, text.length(), view.getPaint(), Math.max(1, width)).build().getLineCount();
    }

    /** Runs the action now when the user is signed in, else once sign-in (login) succeeds. */
    public static void runLoggedIn(androidx.fragment.app.FragmentActivity activity, Runnable action) {
        if (isLoggedIn()) {
            action.run();
        } else {
            login(activity, action);
        }
    }

    /** A page's pictures in the image browser (at imgUrl), shared as the article (title, url, price; picTitle the share text). */
    public static void share(android.app.Activity activity, java.util.List<String> imgs, String imgUrl, String title, String url, String price,
                             boolean showShare, int shareType, String picTitle, String otherTitle) {
        android.content.Intent intent = new android.content.Intent()
                .setClass(activity, com.privinia.zzkit.view.image_browser.ImageBrowserActivity.class)
                .putStringArrayListExtra("imglist", imgs == null ? new java.util.ArrayList<>() : new java.util.ArrayList<>(imgs))
                .putExtra("image", imgUrl).putExtra("goodtitle", title).putExtra("shareUrl", url).putExtra("price", price)
                .putExtra("showshare", showShare).putExtra("share_type", shareType).putExtra("share_content", picTitle);
        activity.startActivity(intent);
    }

    /** A post's pictures and videos in the picture/video browser at index, shared as the article. */
    public static void share(androidx.fragment.app.FragmentActivity activity, java.util.List<com.privinia.core.detail_js.bean.ImgPlatformBean> imgs, int index,
                             String articleId, int cd14, String title, String url, String price, boolean showShare, int shareType,
                             String picTitle, String otherTitle, boolean fromBaskList) {
        android.content.Intent intent = new android.content.Intent()
                .setClass(activity, com.privinia.zzkit.view.image_browser.BaskImgVideoBrowserActivity.class)
                .putParcelableArrayListExtra("content", new java.util.ArrayList<>(imgs)).putExtra("index", index)
                .putExtra("article_id", articleId).putExtra("goodtitle", title).putExtra("shareUrl", url).putExtra("price", price)
                .putExtra("showshare", showShare).putExtra("share_type", shareType).putExtra("share_content", picTitle)
                .putExtra("isFromBaskList", fromBaskList);
        activity.startActivity(intent);
    }

    /** Opens sign-in (LoginManager); the callback runs once the user is signed in. */
    public static void login(androidx.fragment.app.FragmentActivity activity, Runnable onLoggedIn) {
        app.login.LoginManager.getInstance().login(activity, new player.orientation.LoginRunnableCallback(onLoggedIn));
    }
    /** A login or logout changed the session: the web pages' cookies of the old one go. */
    public static void clearSession() {
        android.webkit.CookieManager.getInstance().removeAllCookies(null);
    }

    /** After a login state change: signed in, the user's info is fetched again and stored; signed out, the stored user goes. */
    public static void refreshLoginState(Context context) {
        if (!isLoggedIn()) {
            clearUser();
            return;
        }
        requestUserInfo().subscribe(info -> saveUserInfo(info.second), Throwable::printStackTrace);
    }

    /** Opens the login screen; newTask when the context is not an activity's. */
    public static void openLogin(Context context, boolean newTask) {
        android.content.Intent intent = new android.content.Intent(context, com.privinia.saas.login.zlogin.LoginActivity.class);
        if (newTask) {
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Saves the picture at path (a url or file) to the gallery (MediaStore) as name.ext; false when it can't be read or written. */
    public static Boolean saveImage(Context context, String path, String name, String ext) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(android.provider.MediaStore.Images.Media.DISPLAY_NAME, name + "." + ext);
        values.put(android.provider.MediaStore.Images.Media.MIME_TYPE, "image/" + ("jpg".equals(ext) ? "jpeg" : ext));
        android.content.ContentResolver resolver = context.getContentResolver();
        android.net.Uri uri = resolver.insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return false;
        }
        try (java.io.InputStream in = new java.net.URL(path).openStream();
             java.io.OutputStream out = resolver.openOutputStream(uri)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            resolver.delete(uri, null, null);
            return false;
        }
    }

    /** Colours the status bar of the screen with the colour resource. */
    public static void setStatusBarColor(android.app.Activity activity, int colorRes) {
        activity.getWindow().setStatusBarColor(androidx.core.content.ContextCompat.getColor(activity, colorRes));
    }

    /** Lets the screen draw behind a transparent status bar (the editor's full-screen pages). */
    public static void attach(android.app.Activity activity) {
        setStatusBarColor(activity, android.R.color.transparent);
        activity.getWindow().getDecorView().setSystemUiVisibility(android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
