/*
 * Shows a centred spinner and starts the partner app's SDK_LOGIN screen with every extra this
 * activity was started with, then handles its reply in onActivityResult. A returned session is
 * stored and the user's info is requested. On success the account is stored and returned under
 * key_intent_data_user_info with RESULT_OK. Any failure finishes with result code 1, or with the
 * partner's own code when it did not return RESULT_OK.
 */
package com.privinia.saas.login.zlogin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.privinia.saas.login.data.UserBaseInfoBean;

import app.account.UserAccount;
import app.login.listener.AssistActivityErrorHandler;

/**
 * Sign-in through the partner app (LoginManager.loginWithClientApp has checked it is installed and
 * new enough): hands it this app's name, icon, project and device (the extras it was started with),
 * takes back the session it issued, reads the user's info and returns it as the result; result code
 * 1 when that fails.
 */
public class AssistActivity extends AppCompatActivity {
    public static final int REQUEST_PARTNER_LOGIN = 1;

    public View loadingView;

    public static void setLoading(AssistActivity activity, boolean loading) {
        activity.loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        loadingView = new ProgressBar(this);
        root.addView(loadingView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);
        // Only on a fresh start, so a recreated activity waits for the pending result instead of
        // opening the partner screen twice.
        if (savedInstanceState == null) {
            Intent intent = new Intent("com.privinia.client.android.action.SDK_LOGIN")
                    .setPackage("com.privinia.client.android")
                    .putExtras(getIntent());
            try {
                startActivityForResult(intent, REQUEST_PARTNER_LOGIN);
            } catch (Exception e) {
                // If the partner screen cannot be started, the activity ends at once with result
                // code 1.
                setResult(1);
                finish();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PARTNER_LOGIN) {
            return;
        }
        String sess = data == null ? null : data.getStringExtra("key_intent_data_sess");
        if (resultCode != Activity.RESULT_OK || sess == null) {
            // RESULT_OK without a session becomes 1. A cancel or any other code is passed on
            // unchanged, so RESULT_CANCELED stays 0.
            setResult(resultCode == Activity.RESULT_OK ? 1 : resultCode);
            finish();
            return;
        }
        // Only sess is filled; user_id and privinia_id stay null.
        com.privinia.saas.login.data.SessionBean session = new com.privinia.saas.login.data.SessionBean();
        session.sess = sess;
        // Stored before the info request is made. The failure branch below calls clearUser.
        UserAccount.saveSession(this, session);
        setLoading(this, true);
        UserAccount.requestUserInfo().subscribe(pair -> {
            setLoading(this, false);
            if (pair.first != null && pair.first.isSuccess() && pair.first.getData() != null) {
                UserBaseInfoBean account = pair.first.getData().getAccount();
                UserAccount.saveAccount(account);
                UserAccount.saveUserInfo(pair.second);
                Intent result = new Intent();
                result.putExtra("key_intent_data_user_info", account);
                setResult(Activity.RESULT_OK, result);
            } else {
                UserAccount.clearUser();
                setResult(1);
            }
            finish();
        }, new AssistActivityErrorHandler(this));
    }
}
