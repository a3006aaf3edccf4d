/*
 * Shows the list of the user's own published bask posts. The toolbar's up arrow finishes the
 * activity. A MyBaskFragment is placed in the container, and the intent's "filter" extra is passed
 * to it as the "filter" argument.
 */
package com.privinia.client.android.editor.pub;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.privinia.client.android.editor.R;
import com.privinia.zzkit.base.BaseActivity;

import app.bask.ui.MyBaskFragment;

/**
 * 我发布的晒单列表
 */
@Route(path = "/editor/my_pub")
public class MyPubActivity extends BaseActivity {

    public Toolbar toolbar2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_pub);

        toolbar2 = findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(toolbar2);

        toolbar2.setNavigationOnClickListener((v) -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // With no intent the filter is an empty string. If the intent lacks the extra,
        // getStringExtra gives null instead.
        String filter = getIntent() != null ? getIntent().getStringExtra("filter") : "";
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        int container = R.id.container;
        // The fragment and its arguments are built on every call, but the fragment is only added
        // when there is no saved state.
        Fragment fragment = new MyBaskFragment();
        Bundle args = new Bundle();
        args.putString("filter", filter);
        fragment.setArguments(args);
        // After a recreation the fragment manager brings the list back itself.
        if (savedInstanceState == null) {
            transaction.add(container, fragment);
            transaction.commit();
        }
    }
}
