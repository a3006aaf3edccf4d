/*
 * Stand-in for the Sensors Data analytics SDK (not served by any registry here): the auto-track hooks the
 * app's code calls. Analytics is an outside reporting service, so the hooks record nothing.
 */
package com.sensorsdata.analytics.android.sdk;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;

public class SensorsDataAutoTrackHelper {
    public static void trackViewOnClick(View view) {
    }

    public static void trackRadioGroup(RadioGroup group, int checkedId) {
    }

    public static void trackListView(AdapterView<?> parent, View view, int position) {
    }

    public static void trackDrawerClosed(View drawerView) {
    }

    public static void trackMenuItem(Object page, MenuItem item) {
    }

    public static void trackTabLayoutSelected(Object page, Object tab) {
    }

    public static void onFragmentViewCreated(Object fragment, View rootView, Bundle savedInstanceState) {
    }

    public static void trackFragmentResume(Object fragment) {
    }

    public static void trackFragmentSetUserVisibleHint(Object fragment, boolean isVisibleToUser) {
    }

    public static void trackOnHiddenChanged(Object fragment, boolean hidden) {
    }

    public static void loadUrl2(View webView, String url) {
    }

    public static void loadDataWithBaseURL2(View webView, String baseUrl, String data, String mimeType, String encoding,
            String historyUrl) {
    }
}
