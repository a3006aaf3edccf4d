/*
 * Stand-in for the Sensors Data analytics SDK (not served by any registry here): the shared instance and the
 * two calls the app makes. Analytics is an outside reporting service, so nothing is recorded.
 */
package com.sensorsdata.analytics.android.sdk;

import org.json.JSONObject;

public class SensorsDataAPI {
    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    public void trackAppInstall(JSONObject properties) {
    }

    public void login(String loginId) {
    }
}
