/*
 * Stand-in for Umeng's push SDK (not served by any registry here): the push channel's delivery of a message
 * that reached the device. As the SDK does, it starts the app's message service (the service declared in the
 * app's manifest that extends UmengMessageService) with the message body in the "body" extra.
 */
package com.umeng.message;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

public class UmengPushChannel {

    /** Returns false when the app declares no message service. */
    public static boolean deliver(Context context, String body) throws PackageManager.NameNotFoundException {
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES);
        if (info.services == null) {
            return false;
        }
        for (ServiceInfo service : info.services) {
            try {
                if (UmengMessageService.class.isAssignableFrom(Class.forName(service.name))) {
                    Intent intent = new Intent();
                    intent.setClassName(context, service.name);
                    intent.putExtra("body", body);
                    context.startService(intent);
                    return true;
                }
            } catch (ClassNotFoundException ignored) {
            }
        }
        return false;
    }
}
