/*
 * Account-and-password login screen, started for result by the main login screen. onCreate wires
 * the views to listener classes that receive this activity, and prefills the account with the last
 * one cached on the device. submitLogin, triggered by the login button or the keyboard's done key,
 * checks the inputs, shows the loading dialog and sends them with a callback. setLoadingVisible
 * lets code outside the class show or cancel that dialog. The forgot-password link opens a reset
 * screen with the account field's value.
 */
package com.privinia.saas.login.zlogin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.util.ToastUtils;
import app.login.callback.LoginServiceFacade;
import app.login.listener.AccountFocusListener;
import app.login.listener.AccountLoginCallback;
import app.login.listener.EmailSuffixWatcher;
import app.login.listener.PasswordTextWatcher;
import app.login.listener.PasswordVisibilityListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.core.zzcache.MCacheImpl;
import com.privinia.saas.login.R;
import com.privinia.saas.login.views.EditTextWithDelete;
import com.privinia.saas.login.views.ProgressDialog;

import java.util.ArrayList;

/**
 * 账密登录界面
 */
public class LoginByAccountActivity extends AppCompatActivity implements View.OnClickListener, TextView.OnEditorActionListener {

    /**
     * Views are looked up in onCreate and stay null before it.
     */
    public EditTextWithDelete mobileInput;
    public EditTextWithDelete passwordInput;
    public TextView hintView;
    public TextView loginButton;
    public TextView forgotPasswordView;
    public ImageView closeButton;
    public CheckBox passwordToggle;
    /**
     * 上下文
     */
    public Context context;
    /**
     * 账号
     */
    public String account;
    /**
     * 密码
     */
    public String password;
    /**
     * 账密登录
     */
    public LoginServiceFacade loginRequest;
    /**
     * 邮箱后缀
     */
    public ArrayList<String> emailDomains = new ArrayList<>();
    /**
     * 进度弹窗
     */
    public ProgressDialog loadingDialog;

    /**
     * Static accessors for the inputs and hint view of a given activity, for code that holds the
     * activity.
     */
    public static EditTextWithDelete getMobileInput(LoginByAccountActivity activity) {
        return activity.mobileInput;
    }

    public static TextView getHintView(LoginByAccountActivity activity) {
        return activity.hintView;
    }

    public static EditTextWithDelete getPasswordInput(LoginByAccountActivity activity) {
        return activity.passwordInput;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same status bar setup as the main login screen: dark icons from API 23 and content drawn
        // under a transparent status bar.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
        setContentView(R.layout.activity_login_by_account);
        context = this;
        loginRequest = new LoginServiceFacade(this);
        loadingDialog = new ProgressDialog(context);
        mobileInput = findViewById(R.id.login_mobile);
        passwordInput = findViewById(R.id.login_pass);
        closeButton = findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        hintView = findViewById(R.id.tv_hint);
        // The hint view uses the bundled DIN font; if the asset cannot be loaded it keeps its
        // default typeface.
        applyDinTypeface(hintView);
        loginButton = findViewById(R.id.tv_login);
        forgotPasswordView = findViewById(R.id.tv_pass);
        forgotPasswordView.setOnClickListener(this);
        passwordToggle = findViewById(R.id.cb_pass);
        loginButton.setOnClickListener(this);

        //设置用户邮箱后缀
        emailDomains.add("163.com");
        // Five fixed suffixes held in insertion order on the activity; they are not read from the
        // cache.
        emailDomains.add("126.com");
        emailDomains.add("sina.com");
        emailDomains.add("gmail.com");
        emailDomains.add("qq.com");

        mobileInput.addTextChangedListener(new EmailSuffixWatcher(this));

        passwordInput.setOnFocusChangeListener(new AccountFocusListener(this));

        //监听密码开关
        passwordToggle.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
        passwordInput.addTextChangedListener(new PasswordTextWatcher(this));
        //按键盘完成键时，触发
        passwordInput.setOnEditorActionListener(this);
        //手机号码框填上上次登录的账号
        account = new MCacheImpl("key_saas_login_config_follow_device_cache").getString("key_user_last_login_account", "");
        // An empty cached value, which is also the fallback, leaves the field blank; otherwise the
        // cursor is moved to the end of the prefilled account.
        if (!TextUtils.isEmpty(account)) {
            try {
                mobileInput.setText(account);
                mobileInput.setSelection(account.length());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Finishes without setting a result, so the main login screen gets a non-OK result and
        // stays open.
        finish();
    }

    /**
     * 提交登录
     */
    public final void submitLogin() {
        // Both values are re-read on each submit, so the account field also holds what the reset
        // link later sends.
        account = mobileInput.getText().toString();
        password = passwordInput.getText().toString();
        // Checks run in order and stop at the first failure: empty account, empty password, then
        // length; a 5-character password such as "abc12" fails the third check and sends nothing.
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showToast(context, "请输入账号");
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast(context, "请输入密码");
        } else if (password.length() < 6) {
            ToastUtils.showToast(context, "请输入6位及以上的数字和密码");
        } else {
            // The dialog is shown before the request and is not hidden here; setLoadingVisible is
            // the way to cancel it from outside.
            if (loadingDialog != null) {
                loadingDialog.show();
            }
            loginRequest.loginPassword(account, password, new AccountLoginCallback(this));
        }
    }

    /**
     * Static forwarder to applyDinTypeface for code holding the activity.
     */
    public static void setDinTypeface(LoginByAccountActivity activity, TextView textView) {
        activity.applyDinTypeface(textView);
    }

    /**
     * 设置应用din字体
     *
     * @param textView 要设置字体的文本控件
     */
    public final void applyDinTypeface(TextView textView) {
        try {
            // Loads the font from assets on every call; a missing or unreadable asset is caught
            // and only logged.
            Typeface digitalTypeface = Typeface.createFromAsset(getAssets(), "D-DIN-Bold.ttf");
            textView.setTypeface(digitalTypeface);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置加载loading 是否显示
     *
     * @param activity 所在页面
     * @param visible  是否显示
     */
    public static void setLoadingVisible(LoginByAccountActivity activity, boolean visible) {
        // Does nothing if the dialog was never created; otherwise true shows it and false cancels
        // it.
        if (activity.loadingDialog != null) {
            if (visible) {
                activity.loadingDialog.show();
            } else {
                activity.loadingDialog.cancel();
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_login) {
            submitLogin();

        } else if (id == R.id.tv_pass) {
            Intent intent = new Intent(this, ResetPasswordActivity.class);
            // Sends the account field, which holds the cached last account or the last submitted
            // one, not necessarily the text currently typed.
            intent.putExtra("key_intent_data_mobile", account);
            startActivity(intent);
        } else if (id == R.id.iv_close) {
            finish();
        }
        // Analytics tracking runs for every click, including the close branch after finish.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the done action is consumed with true; other actions return false so the default
        // editor handling still runs.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            //点击键盘完成键时提交登录
            submitLogin();
            return true;
        }
        return false;
    }
}
