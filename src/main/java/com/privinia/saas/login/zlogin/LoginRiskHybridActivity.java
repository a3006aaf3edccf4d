/*
 * Hybrid web page for login risk verification that clears the account's verifying flag on each way
 * out: the back key, the toolbar's navigation icon and destruction. Back first steps through the
 * web view's history and leaves the page only when there is none.
 */
package com.privinia.saas.login.zlogin;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import app.account.UserAccount;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.privinia.core.zzhybrid.HybridActivity;
import com.privinia.saas.login.R;

/**
 * 验证风险的页面
 */
public class LoginRiskHybridActivity extends HybridActivity {

    @Override
    public void onBackPressed() {
        // The flag is cleared after either branch, even when back only moves within the web
        // history.
        if (webView.canGoBack()) {
            webView.goBack();
        }else {
            getOnBackPressedDispatcher().onBackPressed();
        }
        UserAccount.setVerifying(this, false);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UserAccount.setVerifying(this, false);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // The toolbar is looked up only after the content view is set; layouts without one get no
        // navigation handler.
        final Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(v -> {
                UserAccount.setVerifying(this, false);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }
}
