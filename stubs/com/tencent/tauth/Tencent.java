// Stand-in for Tencent's QQ Open SDK (not served by any registry): QQ is a separate app, so the
// stand-in looks for it on the device; without it every call answers an error, as the SDK does.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * login and shareToQQ call onError at once even when QQ is installed, where the real SDK hands the
 * request to QQ. startMiniApp always returns -1.
 */
public class Tencent {
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";

    public final String appId;
    public final Context context;
    public final String authorities;

    public Tencent(String appId, Context context, String authorities) {
        this.appId = appId;
        this.context = context;
        this.authorities = authorities;
    }

    public static Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent(appId, context.getApplicationContext(), authorities);
    }

    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public int login(Activity activity, String scope, IUiListener listener, boolean qrcode) {
        listener.onError(new UiError(-1, "QQ is not available", scope));
        return -1;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(-1, "QQ is not available", String.valueOf(params)));
    }

    public int startMiniApp(Activity activity, String appId, String path, String type) {
        return -1;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (listener == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
        } else {
            listener.onError(new UiError(resultCode, "QQ is not available", null));
        }
        return true;
    }
}
