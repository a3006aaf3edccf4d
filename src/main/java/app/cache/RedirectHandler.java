/*
 * Opens a redirect target described by RedirData, given directly or parsed from a JsonObject.
 * Links of type other with certain sub types first fetch extra fields from an isvcode endpoint
 * through ApiClient, copy them into the data, and then open the link. Other types open an in-app
 * scheme when RP accepts it, and fall back to a web link. Web links open in SaasHybridActivity
 * through openLink.
 */
package app.cache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.privinia.zzkit.base.RP;
import com.privinia.zzkit.bean.IsvcodeBean;
import com.privinia.zzkit.bean.RedirData;
import com.privinia.zzkit.bean.RouterParams;
import com.privinia.zzkit.web.SaasHybridActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import app.base.App;

import app.filter.Transformer;

import app.account.UserAccount;

import app.util.JsonUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

@SuppressLint("CheckResult")
public class RedirectHandler<T, F> implements Transformer<T, Object> {
    public RouterParams routerParams = new RouterParams();

    /**
     * A single shared instance; withParams overwrites its routerParams on each call, so parameters
     * from one redirect stay in place until the next call replaces them.
     */
    public static RedirectHandler instance;

    public static RedirectHandler withParams(RouterParams params) {
        if (instance == null) {
            instance = new RedirectHandler();
        }
        RedirectHandler handler = instance;
        handler.routerParams = params;
        return handler;
    }


    /**
     * Uses the fragment's activity as the context, which is null for a detached fragment.
     */
    public void redirect(T t, Fragment fragment) {
        redirect(t, fragment.getActivity());
    }

    public final void redirect(T t, Context context) {
        RedirData redirData;

        // Any argument that is not a JsonObject is cast to RedirData, so T must be one of these
        // two types.
        if (t instanceof JsonObject) {
            redirData = JsonUtils.fromJsonObject((JsonObject) t, RedirData.class);
        } else {
            redirData = (RedirData) t;
        }

        // A null RedirData opens nothing.
        if (redirData == null) {
            return;
        }


        String type = redirData.getLink_type();
        // c keeps 65535 unless the type equals other; the hash check only narrows the comparison,
        // and equals confirms it.
        char c = 65535;
        switch (type.hashCode()) {
            case 106069776:
                if (type.equals("other")) {
                    c = 0;
                }

        }
        switch (c) {
            case 0:
                // Only sub types in this list trigger the isvcode lookup; any other sub type of
                // other opens its link directly.
                if (Arrays.asList("", "", "", "").contains(redirData.getSub_type())) {
                    // The request parameters combine the routerParams set by withParams with the
                    // current session token and the link's own URL and sub type.
                    Map<String, String> params = new HashMap();
                    params.put("article_id", this.routerParams.getArticle_id());
                    params.put("channel", String.valueOf(this.routerParams.getChannel()));
                    params.put("token", UserAccount.getSession());
                    params.put("url", redirData.getLink());
                    params.put("type", redirData.getSub_type());
                    RedirData finalRedirData = redirData;
                    // Delivery on the main thread lets the handlers start an activity; on error
                    // the link still opens, using the unchanged data.
                    ApiClient.getInstance()
                            .requestCached("https://union-api.shop.example/v1/common_api/urls/isvcode_saas", params, IsvcodeBean.class)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(bean -> {
                                IsvcodeBean.Data data = bean.getData();
                                finalRedirData.setIsv_code(data.getIsv_code());
                                finalRedirData.setMopenbp9(data.getMopenbp9());
                                finalRedirData.setMopenbp10(data.getMopenbp10());
                                // Pid, taobao id, link and link type replace the existing values
                                // only when the response has a non-empty value; the isv code, both
                                // mopenbp fields and the shop and seller ids are copied
                                // unconditionally.
                                if (!TextUtils.isEmpty(data.getPid())) {
                                    finalRedirData.setPid(data.getPid());
                                }
                                if (!TextUtils.isEmpty(data.getTaobao_id())) {
                                    finalRedirData.setTaobao_id(data.getTaobao_id());
                                }
                                if (!TextUtils.isEmpty(data.getLink())) {
                                    finalRedirData.setLink(data.getLink());
                                }
                                // The sub type is copied only together with a non-empty link type.
                                if (!TextUtils.isEmpty(data.getLink_type())) {
                                    finalRedirData.setLink_type(data.getLink_type());
                                    finalRedirData.setSub_type(data.getSub_type());
                                }
                                finalRedirData.setTaobao_shopid(data.getTaobao_shopid());
                                finalRedirData.setTaobao_sellerid(data.getTaobao_sellerid());
                                // Only the link is used to open the page; the other copied fields
                                // stay in finalRedirData.
                                openLink(context, finalRedirData.getLink());
                            }, throwable -> openLink(context, finalRedirData.getLink()));
                } else {
                    openLink(context, redirData.getLink());
                }
                // The other branch returns here and never reaches the scheme check below.
                return;

        }

        // Types other than other use the in-app scheme when RP.isInApp accepts it, and otherwise
        // open the web link.
        if (RP.isInApp(redirData.getScheme_url())) {
            UserAccount.openScheme(redirData.getScheme_url(), context);
        } else {
            openLink(context, redirData.getLink());
        }
    }

    /**
     * Calls handleUrl first. When the first urlContains check passes and the second fails, it
     * builds a user agent from the version name, version code, device model, OS release and
     * language, and hides the menu.
     */
    public void openLink(Context context, String str) {
        UserAccount.handleUrl(str);
        boolean matched = UserAccount.urlContains(str, "");
        boolean allowDisplayMenu = true;
        String userAgent = null;
        if (matched && !UserAccount.urlContains(str, "")) {
            ContextWrapper baseContext = App.instance;
            userAgent = "";

            String versionName = null;
            try {
                String packageName = baseContext.getPackageName();
                versionName = baseContext.getPackageManager().getPackageInfo(packageName, 0).versionName;
                // Package info is read twice, once for the name and once for the code; on any
                // failure the exception is printed and the menu is still hidden.
                String valueOf = String.valueOf(baseContext.getPackageManager().getPackageInfo(packageName, 0).versionCode);
                String str2 = baseContext.getResources().getConfiguration().locale.getLanguage();
                userAgent = String.format("", versionName, valueOf, android.os.Build.MODEL, android.os.Build.VERSION.RELEASE, str2);
            } catch (Exception e) {
                e.printStackTrace();
            }
            allowDisplayMenu = false;
        }
        // The intent carries the URL, the user agent (null when none was built) and the menu flag;
        // the context must be able to start activities.
        Intent intent = new Intent(context, SaasHybridActivity.class);
        intent.putExtra("url", str);
        intent.putExtra("", userAgent);
        intent.putExtra("allowDisplayMenu", allowDisplayMenu);
        context.startActivity(intent);
    }
}
