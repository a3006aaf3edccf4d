/*
 * Broadcast receiver that re-registers the WeChat app id on the manager's current API object when
 * a refresh broadcast arrives; if that object was never made or has been collected, it does
 * nothing.
 */
package share.sheet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;

public class WxRefreshReceiver extends BroadcastReceiver {

    public final SocialFeaturesManager manager;

    public WxRefreshReceiver(SocialFeaturesManager manager){
        super();
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(null != manager.wxApiRef) {
            IWXAPI api = manager.wxApiRef.get();
            if(null != api) {
                api.registerApp(manager.config.wxConfig.appId);
            }
        }
    }
}
