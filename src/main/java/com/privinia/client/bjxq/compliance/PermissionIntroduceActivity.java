/*
 * Shows an introduction screen for app permissions from a fixed layout. The toolbar back arrow
 * closes it, and the title shows the app name followed by the layout's own title text.
 */
package com.privinia.client.bjxq.compliance;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.privinia.client.xins.R;
import com.privinia.core.compat.mvp.BaseMVPActivity;

import app.ui.presenter.Initializable;

@Route(extras = 4, path = "/base/permission_intro")
public class PermissionIntroduceActivity extends BaseMVPActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_introduce);
        Toolbar toolbar = getToolbar();
        enableHomeAsUp();
        // Back navigation finishes the screen and also reports the click to the analytics helper.
        toolbar.setNavigationOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        TextView toolbarTitle = findViewById(R.id.tv_title);
        String result = getResources().getString(com.geetest.sdk.R.string.app_name);
        // Prepends the app name to whatever text the layout already gives the title, with no
        // separator: "App" and "Permissions" become "AppPermissions".
        toolbarTitle.setText(result + toolbarTitle.getText());
    }

    @Override
    public Initializable createPresenter(Context context) {
        return null;
    }
}
