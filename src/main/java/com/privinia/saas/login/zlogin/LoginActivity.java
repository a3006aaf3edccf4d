/*
 * Login entry screen offering one-tap SIM login, SMS code login through a bottom sheet,
 * account-and-password login in a separate screen, and two external-app logins. Every route except
 * close is blocked with a toast until the agreement box is ticked. The activity is also the
 * LoginCallback for these flows: the loading callbacks toggle one shared progress dialog, and
 * success returns the user info parcel under "key_intent_data_user_info" with RESULT_OK before
 * finishing. The account screen is started for result with code 147, and its OK result is relayed
 * to this activity's caller in the same form. The agreement line is rebuilt from cached titles,
 * optionally with one extra agreement.
 */
package com.privinia.saas.login.zlogin;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.geetest.onelogin.OneLoginHelper;
import app.util.ToastUtils;
import app.account.UserAccount;
import app.login.LoginManager;
import app.login.lifecycle.LifecycleHelper;
import app.login.listener.LoginCallback;
import com.platform.feature.login.databinding.ActivityLoginBinding;
import app.common.saas.login.event.LoginEvent;
import com.platform.feature.login.model.AgreementType;
import app.login.callback.LoginServiceFacade;
import app.login.listener.LoginBottomSheetFragment;
import app.login.listener.LoginButtonCheckListener;
import app.login.listener.LoginLinkSpan;
import app.login.listener.LoginSecurityPhoneListener;
import app.login.listener.PrivacyPolicySpan;
import app.login.listener.UrlOpenSpan;
import app.login.listener.UserAgreementSpan;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.core.zzcache.MCacheImpl;
import com.privinia.saas.login.R;
import com.privinia.saas.login.data.UserBaseInfoBean;
import com.privinia.saas.login.views.ProgressDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录主界面
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener, LoginCallback {

    /**
     * View binding created in onCreate; the click handlers and buildAgreementText read views
     * through it, so it must be set before they run.
     */
    public ActivityLoginBinding binding;

    /**
     * One dialog shared by showLoading and hideLoading, so repeated loading callbacks reuse the
     * same window.
     */
    public ProgressDialog progressDialog;

    /**
     * 隐私政策,用户协议等文案
     */
    public String agreementText;

    /**
     * Login service built with this activity in onCreate; one-tap login uses it both from the
     * button and from the token path.
     */
    public LoginServiceFacade authHelper;

    /**
     * Static accessor so code holding only the activity can reach its views.
     */
    public static ActivityLoginBinding getBinding(LoginActivity activity) {
        return activity.binding;
    }

    /** The SIM's number was found: the one-tap login runs with the token the SDK gave with it. */
    public static void startLoginWithToken(LoginActivity activity, String token) {
        activity.authHelper.loginOneLogin(activity, token);
    }

    /**
     * Static forwarder to buildAgreementText, letting outside code add an extra agreement by its
     * type name; a name the lookup rejects leaves only the two base agreements.
     */
    public static void updateAgreementText(LoginActivity activity, String text) {
        activity.buildAgreementText(text);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 23 the light-status-bar flag is added so status icons are drawn dark; both
        // branches let the layout extend under the status bar, which is then made transparent.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The facade and dialog are created before any listener is attached, because the click
        // handlers and the SIM-number path use them.
        authHelper = new LoginServiceFacade(this);
        progressDialog = new ProgressDialog(this);
        binding.ivClose.setOnClickListener(this);
        binding.tvLoginOnelogin.setOnClickListener(this);
        binding.tvLoginPassword.setOnClickListener(this);
        binding.ivLoginChangeMobile.setOnClickListener(this);
        binding.ivPartnerLogin.setOnClickListener(this);
        binding.ivWechatLogin.setOnClickListener(this);
        binding.tvLoginWithMobileCode.setOnClickListener(this);
        binding.tvWelcomeSubtitle.setText("欢迎使用" + UserAccount.getAppName(this));
        // The logo is a drawable resource id read from the device-level login config cache, with 0
        // as the fallback id.
        binding.ivAppLogo.setImageBitmap(BitmapFactory.decodeResource(getResources(), new MCacheImpl("key_saas_login_config_follow_device_cache").getInt("key_saas_application_icon", 0)));
        binding.tvAgreement.setHighlightColor(Color.TRANSPARENT);
        // The box always starts unticked, so each gated route first shows the agreement toast; the
        // toast text is built on the next line, before any click can arrive.
        binding.cbAgreeAgreement.setChecked(false);
        buildAgreementText(null);
        binding.cbAgreeAgreement.setOnCheckedChangeListener(new LoginButtonCheckListener(this));
        OneLoginHelper.with().requestSecurityPhone(new LoginSecurityPhoneListener(this));
    }

    /**
     * 拼接协议文案，并为各协议标题设置可点击样式
     *
     * @param text 额外协议类型的名称，可为空
     */
    public final void buildAgreementText(String text) {
        // If the lookup throws for the given name, agreementType stays null and only the user
        // agreement and the privacy policy are shown.
        AgreementType agreementType = null;
        try {
            agreementType = AgreementType.valueOf(text);
        } catch (Exception ignore) {
        }
        // LinkMovementMethod is needed for the clickable spans below to receive taps; the
        // transparent highlight set in onCreate hides the tap highlight.
        binding.tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        // Both titles come from the same device cache with fixed fallbacks, and their lengths
        // drive every span offset below, so the span arithmetic must change with any change to
        // these strings.
        String userAgreementTitle = new MCacheImpl("key_saas_login_config_follow_device_cache").getString("key_user_agreement_title", "用户使用协议");
        String userPrivacyTitle = new MCacheImpl("key_saas_login_config_follow_device_cache").getString("key_information_protection_policy_title", "“示例商城”个人信息保护政策");
        boolean showOtherContent = agreementType != null;
        // The lead-in "我已阅读并同意" is 7 characters, so the first 《 sits at index 7; each title is
        // wrapped in 《》, which makes each title span its length plus 2.
        String sourceString = "我已阅读并同意《" + userAgreementTitle + "》和《" + userPrivacyTitle;
        if (showOtherContent) {
            sourceString = sourceString + "》、《" + agreementType.title;
        }
        sourceString = sourceString + "》，未注册手机验证后自动登录";
        // Separate toast text shown by onClick while the box is unticked; it lists the same
        // agreements with a different lead-in and no trailing note.
        agreementText = "请先阅读并同意《" + userAgreementTitle + "》和《" + userPrivacyTitle + "》";
        if (showOtherContent) {
            agreementText = agreementText + "、《" + agreementType.title + "》";
        }
        SpannableString spannableString = new SpannableString(sourceString);
        // The lead-in phrase, indices 0 to 7, gets its own link span, separate from the agreement
        // titles.
        spannableString.setSpan(new LoginLinkSpan(this), 0, 7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The user agreement spans 《title》 from index 7; with a 6-character title it covers 7 to
        // 15, ending after the 》 at index 14.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color333)), 7, userAgreementTitle.length() + 7 + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 7, userAgreementTitle.length() + 7 + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UserAgreementSpan(this), 7, userAgreementTitle.length() + 7 + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // The privacy span starts at user length + 10: the 》 is at length + 8, 和 at length + 9 and
        // 《 at length + 10; with lengths 6 and 4 it covers 16 to 22.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color333)), userAgreementTitle.length() + 8 + 3 - 1, userAgreementTitle.length() + 8 + 3 - 1 + userPrivacyTitle.length() + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), userAgreementTitle.length() + 8 + 3 - 1, userAgreementTitle.length() + 8 + 3 - 1 + userPrivacyTitle.length() + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new PrivacyPolicySpan(this), userAgreementTitle.length() + 8 + 3 - 1, userAgreementTitle.length() + 8 + 3 - 1 + userPrivacyTitle.length() + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        if (showOtherContent) {
            String url = agreementType.url;
            // The extra agreement starts at user length + privacy length + 13, past the privacy 》
            // and the 、 separator; with lengths 6 and 4 it starts at 23 and spans its title length
            // plus 2.
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color333)), userAgreementTitle.length() + 8 + 3 + userPrivacyTitle.length() + 3 - 1, userAgreementTitle.length() + 8 + 3 + userPrivacyTitle.length() + 3 - 1 + agreementType.title.length() + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), userAgreementTitle.length() + 8 + 3 + userPrivacyTitle.length() + 3 - 1, userAgreementTitle.length() + 8 + 3 + userPrivacyTitle.length() + 3 - 1 + agreementType.title.length() + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // Unlike the two fixed agreements, this title opens the URL carried by the agreement
            // type.
            spannableString.setSpan(new UrlOpenSpan(this, url), userAgreementTitle.length() + 8 + 3 + userPrivacyTitle.length() + 3 - 1, userAgreementTitle.length() + 8 + 3 + userPrivacyTitle.length() + 3 - 1 + agreementType.title.length() + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        binding.tvAgreement.setText(spannableString);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 147 is the request code the password button uses to start LoginByAccountActivity; any
        // other code, or a non-OK result, leaves this screen open.
        if (requestCode == 147) {
            if (resultCode == RESULT_OK) {
                UserBaseInfoBean userBaseInfoBean = null;
                // Without extras the relayed user info is null, but RESULT_OK is still returned.
                if (data != null && data.getExtras() != null) {
                    userBaseInfoBean = data.getExtras().getParcelable("key_intent_data_user_info");
                }
                Intent resultIntent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelable("key_intent_data_user_info", userBaseInfoBean);
                resultIntent.putExtras(bundle);
                setResult(RESULT_OK, resultIntent);
                finish();
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Close is the only route not gated by the agreement box; the analytics call at the end
        // runs for every branch, including after finish.
        if (binding.ivClose == v) {
            finish();
        } else if (binding.tvLoginWithMobileCode == v) {
            if (!binding.cbAgreeAgreement.isChecked()) {
                ToastUtils.showToast(this, agreementText);
            } else {
                LoginBottomSheetFragment loginBottomSheetFragment = new LoginBottomSheetFragment(this);
                loginBottomSheetFragment.show(getSupportFragmentManager(), "LoginBottomSheetDialog");
            }
        } else if (binding.tvLoginOnelogin == v) {
            if (!binding.cbAgreeAgreement.isChecked()) {
                ToastUtils.showToast(this, agreementText);
            } else {
                //一键登录
                authHelper.loginOneLogin(this);
            }
        } else if (binding.ivWechatLogin == v) {
            if (!binding.cbAgreeAgreement.isChecked()) {
                ToastUtils.showToast(this, agreementText);
            } else {
                //三方登录
                LoginManager.getInstance().loginThirdParty(this, this);
            }
        } else if (binding.ivPartnerLogin == v) {
            if (!binding.cbAgreeAgreement.isChecked()) {
                ToastUtils.showToast(this, agreementText);
            } else {
                // This activity is passed twice, as the context and as the LoginCallback that
                // receives loading and result events.
                LoginManager.getInstance().loginWithClientApp(this, this);
            }
        } else if (binding.ivLoginChangeMobile == v) {
            if (!binding.cbAgreeAgreement.isChecked()) {
                ToastUtils.showToast(this, agreementText);
            } else {
                LoginBottomSheetFragment loginBottomSheetFragment = new LoginBottomSheetFragment(this);
                loginBottomSheetFragment.show(getSupportFragmentManager(), "LoginBottomSheetDialog");
            }
        } else if (binding.tvLoginPassword == v) {
            if (!binding.cbAgreeAgreement.isChecked()) {
                ToastUtils.showToast(this, agreementText);
            } else {
                //账号登录界面
                Intent intent = new Intent(this, LoginByAccountActivity.class);
                // Started for result so onActivityResult can relay a successful account login to
                // this screen's caller.
                startActivityForResult(intent, 147);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void showLoading() {
        // Exceptions from showing or cancelling are swallowed, so a loading callback whose dialog
        // cannot be shown does not throw into the login flow.
        try {
            progressDialog.show();
        } catch (Exception ignore) {
        }
    }

    @Override
    public void hideLoading() {
        try {
            progressDialog.cancel();
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onLoginVerify() {
        LifecycleHelper.startVerify(this);
    }

    @Override
    public void onLoginCancel() {
        // Cancelling a login only hides the loader; the screen stays open for another attempt.
        hideLoading();
    }

    @Override
    public void onLoginSuccess(UserBaseInfoBean baseInfoBean) {
        // The result is set before finish so the caller receives the user info; the login event is
        // posted afterwards for subscribers other than the caller.
        ToastUtils.showToast(this, "登录成功");
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_intent_data_user_info", baseInfoBean);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
        EventBus.getDefault().post(new LoginEvent(LoginEvent.LOGIN_ACTION));
    }
}
