/*
 * Resolves the launching intent through the app router into an ARouter Postcard. It then navigates
 * to that target with the request code from the extras and a wrapped navigation callback that
 * receives this activity.
 */
package com.privinia.core.zzrouter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;

import app.router.RouterManager;
import app.base.core.router.callback.NavigationCallbackWrapper;
import app.base.core.router.navigation.NavigationCallbackImpl;
import app.router.impl.RouterService;

public class ReforwardActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RouterService routerService = (RouterService) RouterManager.getRouter();
        Intent intent = getIntent();
        Postcard postcard = routerService.resolve(intent).postcard;
        // "_RequestCode" falls back to -1 when the extra is absent.
        postcard.navigation(this, postcard.getExtras().getInt("_RequestCode", -1), new NavigationCallbackWrapper(new NavigationCallbackImpl(this)));
    }

    public void finishSafely(){
        // A call while the activity is already finishing does nothing, so repeated calls are
        // harmless.
        if (isFinishing()) return;
        finish();
    }
}
