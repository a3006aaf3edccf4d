/*
 * Receives deep-link intents and passes them on, then finishes straight away so it does not stay
 * on the back stack.
 */
package com.privinia.client.bjxq.scheme;

import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.router.RouterManager;
import app.router.impl.RouterService;
import app.account.UserAccount;

public class SchemeActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        // An intent with no URI has nothing to forward.
        if (uri == null) {
            finish();
            return;
        }
        // When the app is ready, the URI goes to the home screen as the "scheme" extra, which
        // MainActivity.openSchemeUrl reads. Otherwise the splash screen opens and the URI is not
        // passed on.
        if (UserAccount.isAppReady()) {
            com.alibaba.android.arouter.facade.Postcard postcard = ((RouterService) RouterManager.getRouter()).build("/base/home").postcard;
            postcard.withString("scheme", uri.toString());
            postcard.navigation(this);
            finish();
        } else {
            ((RouterService) RouterManager.getRouter()).build("/base/splash").postcard.navigation(this);
            finish();
        }
    }
}
