/*
 * When the push-permission prompt is cancelled, this sends a settings update to the server marking
 * push off for this device. The device id, platform and stored push token are sent with the
 * request, and the result goes to UserAccount.
 */
package app.main.listener;

import com.privinia.client.bjxq.main.MainActivity;
import com.privinia.zzkit.bean.PushSettingsBean;

import app.cache.ApiClient;
import app.dialog.anim.AnimationListener;
import app.prefs.AppPreferences;
import app.account.UserAccount;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class PushSettingsPresenter implements AnimationListener {

    public final MainActivity activity;

    public PushSettingsPresenter(MainActivity activity) {
        this.activity = activity;
    }

    // Reports push as switched off for this device.
    @Override
    public void onCancel() {
        // Raw Map, so values of any type can be put; all four values here are strings.
        Map hashMap = new HashMap<>();
        hashMap.put("device", UserAccount.getDeviceId(activity));
        hashMap.put("device_type", "android");
        hashMap.put("is_push", "0");
        // The stored push device token is sent, or an empty string when none is saved in
        // preferences.
        hashMap.put("umengtoken", AppPreferences.preferences.getString("UMENG_PUSH_DEVICE_TOKEN", ""));

        // subscribeOn puts the request on the io scheduler wherever it sits in the chain, and the
        // result is delivered on the main thread. A success goes to
        // UserAccount.onPushSettingsResult, and an error reaches an empty handler.
        ApiClient.getInstance().requestCached("https://api.example/v1/cms/client/update_set", hashMap, PushSettingsBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe((Consumer<PushSettingsBean>) UserAccount::onPushSettingsResult,
                        (Consumer<Throwable>) throwable -> { });
    }
}
