/*
 * Splash screen that lets the user into MainActivity only after the privacy agreement is accepted.
 * On first use onCreate shows the agreement dialog with this activity as its listener, and
 * declining closes the splash. Accepting may first show a phone-state permission explanation, but
 * every button and permission outcome ends in navigateToMain. navigateToMain and the
 * already-agreed path both open MainActivity after a one-second delay tied to this activity's
 * lifecycle.
 */
package com.privinia.client.bjxq.splash;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.privinia.client.bjxq.main.MainActivity;
import com.privinia.client.xins.R;
import com.privinia.zzkit.base.BaseActivity;

import app.home.databinding.BaseViewBinding;
import app.privacy.PrivacyAgreementDialog;
import app.prefs.AppPreferences;
import app.account.UserAccount;
import app.bask.imagevideo.DialogBuilder;
import app.bask.imagevideo.StringListener;
import com.yanzhenjie.permission.AndPermission;

@Route(path = "/base/splash", extras = 4)
public class SplashActivity extends BaseActivity<BaseViewBinding> implements PrivacyAgreementDialog.AgreementListener {
    public PrivacyAgreementDialog agreementDialog;
    @Override
    public void onAgree() {
        // The explanation is skipped when the isQ resource is true, when the permission is already
        // held, or when the stored flag shows the explanation was handled before.
        if (getResources().getBoolean(R.bool.isQ) || AndPermission.hasPermissions(this, Manifest.permission.READ_PHONE_STATE) ||
                AppPreferences.preferences.getBoolean("dialog_permission_explain", false)) {
            navigateToMain();
        } else {
            String title = getString(R.string.title_dialog);
            // The %s placeholder in the message is filled with the app name.
            String content = String.format("为了更好地实现信息展示、账号登录、安全保障的功能，%s需要通过电话权限获取您的设备识别码，是否允许？", getString(com.geetest.sdk.R.string.app_name));
            String cancelString = getString(R.string.disallow);
            String ok = getString(R.string.allow);
            new DialogBuilder(this)
                    .setStyle(1)
                    .setTitle(title)
                    .setMessage(content)
                    .setNegativeButton(cancelString, s -> navigateToMain())
                    .setPositiveButton(ok, (StringListener) s -> {
                        AndPermission.with(this)
                                .runtime()
                                .permission(new String[]{Manifest.permission.READ_PHONE_STATE})
                                .onGranted(permissions -> navigateToMain())
                                .onDenied(permissions -> navigateToMain())
                                .start();
                    })
                    .setCancelable(false)
                    .show();
        }
    }

    public final void navigateToMain() {
        // The flag is written even when the permission was refused, so later agreements skip the
        // explanation.
        AppPreferences.preferences.putBoolean("dialog_permission_explain", true);
        // Because the timer observes this activity, destroying the splash within the one-second
        // delay cancels the start of MainActivity.
        new LifecycleTimerTask(this).scheduleDefault(() -> {
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            finish();
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the launch only brought an existing task to the front, this new instance finishes
        // at once and skips all setup.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        setContentView(R.layout.activity_splash);
        if (!UserAccount.hasAgreedPrivacy()) {
            // The dialog is built only if the field is still null; otherwise the existing instance
            // is shown again.
            if (agreementDialog == null) {
                PrivacyAgreementDialog dialog = new PrivacyAgreementDialog();
                Bundle args = new Bundle();
                args.putBoolean("is_update", false);
                dialog.setArguments(args);
                agreementDialog = dialog;
                agreementDialog.setListener(this);
            }
            agreementDialog.show(getSupportFragmentManager(), "agreementDialog");
        } else {
            // Users who already agreed get the same one-second delay, without writing the
            // permission flag.
            new LifecycleTimerTask(this).scheduleDefault(() -> {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            });
        }

    }

    @Override
    public void onDisagree() {
        // Declining the agreement closes the splash without opening MainActivity.
        finish();
    }
}
