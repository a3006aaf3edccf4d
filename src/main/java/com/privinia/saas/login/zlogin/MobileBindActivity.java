/*
 * Runs the screen where the user binds a phone number to the account. The user types a mobile
 * number and requests a code through `LoginServiceFacade.sendBindMobileCode`, then submits the
 * code through `checkUserSwitch`. Each request shows the progress dialog, and its results go to
 * separate callback objects. The countdown handler, the text watchers and those callbacks all
 * receive this activity. They read and change its countdown, sending flag, views and progress
 * dialog through the public static accessors below. The title is built from HTML, and its links
 * are rewritten so a tap opens the page in `HybridActivity` inside the app.
 */
package com.privinia.saas.login.zlogin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.core.zzhybrid.HybridActivity;
import com.privinia.saas.login.R;
import com.privinia.saas.login.views.EditTextWithDelete;
import com.privinia.saas.login.views.ProgressDialog;

import app.login.callback.LoginServiceFacade;
import app.login.listener.BindErrorCallback;
import app.login.listener.BindResultCallback;
import app.login.listener.CodeTextWatcher;
import app.login.listener.FocusInputTask;
import app.login.listener.MobileBindCountdownHandler;
import app.login.listener.PhoneTextWatcher;
import app.login.listener.SendCodeErrorCallback;
import app.login.listener.SendCodeResultCallback;
import app.util.ToastUtils;

public class MobileBindActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * 倒计时时长
     */
    public int countdown = 60;

    /**
     * 接口
     */
    public LoginServiceFacade api;

    /**
     * 发送验证码标志
     */
    public boolean sending;

    /**
     * 软键盘工具
     */
    public InputMethodManager inputMethodManager;
    /**
     * 进度条
     */
    public ProgressDialog progressDialog;

    /**
     * 去除空白后的账号
     */
    public String mobile;


    /**
     * 标题
     */
    public TextView titleView;

    /**
     * 获取验证码
     */
    public TextView getCodeView;

    /**
     * 绑定
     */
    public TextView bindView;

    /**
     * 绑定区域
     */
    public LinearLayout bindLayout;

    /**
     * 手机号
     */
    public EditTextWithDelete mobileInput;
    /**
     * 验证码
     */
    public EditTextWithDelete codeInput;

    /**
     * 关闭界面
     */
    public ImageView closeView;


    /**
     * The handler is built with a reference to this activity, and the lint suppression covers the
     * leak warning that such a Handler raises.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new MobileBindCountdownHandler(this);

    // 供外部回调类访问界面状态的静态方法

    public static int getCountdown(MobileBindActivity activity) {
        // Static accessors like this one exist so classes in other packages can reach the
        // activity's fields without holding them directly.
        return activity.countdown;
    }

    /**
     * 倒计时减一，返回减之前的值
     */
    public static int decrementCountdown(MobileBindActivity activity) {
        // Post-decrement: with countdown at 60 the call returns 60 and leaves the field at 59, so
        // a caller can test the old value and count down in one step.
        return activity.countdown--;
    }

    public static boolean isSending(MobileBindActivity activity) {
        return activity.sending;
    }

    public static void callScheduleCountdown(MobileBindActivity activity) {
        activity.scheduleCountdown();
    }

    public static TextView getGetCodeView(MobileBindActivity activity) {
        return activity.getCodeView;
    }

    public static EditTextWithDelete getMobileInput(MobileBindActivity activity) {
        return activity.mobileInput;
    }

    public static EditTextWithDelete getCodeInput(MobileBindActivity activity) {
        return activity.codeInput;
    }

    public static LinearLayout getBindLayout(MobileBindActivity activity) {
        return activity.bindLayout;
    }

    public static TextView getBindView(MobileBindActivity activity) {
        return activity.bindView;
    }

    public static InputMethodManager getInputMethodManager(MobileBindActivity activity) {
        return activity.inputMethodManager;
    }

    public static void callFinishWithTransition(MobileBindActivity activity) {
        activity.finishWithTransition();
    }

    /**
     * Returns the value it stored, so a caller can assign and use it in one expression.
     */
    public static int setCountdown(MobileBindActivity activity, int countdown) {
        activity.countdown = countdown;
        return countdown;
    }

    /**
     * Does the same as `showProgress`, in static form for outside callers.
     */
    public static void setProgressVisible(MobileBindActivity activity, boolean show) {
        if (show) {
            activity.progressDialog.show();
        } else {
            activity.progressDialog.cancel();
        }
    }

    /**
     * Returns the flag it stored, like `setCountdown`.
     */
    public static boolean setSending(MobileBindActivity activity, boolean sending) {
        activity.sending = sending;
        return sending;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_bind);
        // The facade, keyboard service and progress dialog are created before any listener is
        // attached, because the click handlers and callbacks use them.
        api = new LoginServiceFacade(this);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        progressDialog = new ProgressDialog(this);

        titleView = findViewById(R.id.tv_title);
        getCodeView = findViewById(R.id.tv_get_code);
        bindView = findViewById(R.id.tv_bind);
        bindLayout = findViewById(R.id.ll_bind);
        mobileInput = findViewById(R.id.et_mobile);
        codeInput = findViewById(R.id.et_code);
        closeView = findViewById(R.id.iv_close);

        getCodeView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        bindView.setOnClickListener(this);

        String string = "依据<a href='https://www.miit.gov.cn/zwgk/zcwj/flfg/art/2020/art_b47f3f954273437d9f3ebe880fd6b0b4.html'>《网络安全法》</a>相关要求，2017年6月1日起，会员账户需绑定手机。为了不影响功能的正常使用，请您尽快绑定。";
        // The cast assumes the `Spanned` returned by `Html.fromHtml` is also `Spannable`; if it is
        // not, this line throws a ClassCastException.
        Spannable htmlText = (Spannable) Html.fromHtml(string);
        titleView.setText(htmlText);
        // Without `LinkMovementMethod`, the TextView would not pass taps to the clickable spans.
        titleView.setMovementMethod(LinkMovementMethod.getInstance());

        // 把链接替换为在应用内打开的点击事件
        CharSequence text = titleView.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) titleView.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            // The text is copied and every span is cleared, so the default `URLSpan` behaviour
            // goes away. Only a `LinkSpan` is added back over each original link range; any other
            // styling from the HTML is dropped as well.
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.clearSpans();
            for (URLSpan url : urls) {
                LinkSpan myURLSpan = new LinkSpan(url.getURL());
                // The start and end come from the original spannable `sp`, which still holds the
                // URLSpans; the copy no longer has them.
                style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            titleView.setText(style);
        }

        mobileInput.addTextChangedListener(new PhoneTextWatcher(this));
        codeInput.addTextChangedListener(new CodeTextWatcher(this));
    }

    /**
     * `overridePendingTransition` must follow `finish()` directly. Passing 0 as the enter
     * animation leaves the screen below unanimated, while this one leaves with `top_to_bottom`.
     */
    public final void finishWithTransition() {
        finish();
        overridePendingTransition(0, R.anim.top_to_bottom);
    }

    public final void showProgress(boolean show) {
        if (show) {
            this.progressDialog.show();
        } else {
            this.progressDialog.cancel();
        }
    }

    /**
     * `new Handler()` binds to the looper of the calling thread, so this must run on a thread with
     * a looper. The task runs after 500 ms.
     */
    public final void scheduleCountdown() {
        (new Handler()).postDelayed(new FocusInputTask(this), 500L);
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same exit animation as the close button.
        finishWithTransition();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            finishWithTransition();

        } else if (id == R.id.tv_get_code) {
            // All whitespace is removed before the number is stored, so "12 34" becomes "1234". An
            // input of only spaces becomes empty and is rejected below.
            this.mobile = mobileInput.getText().toString().replaceAll("\\s*", "");
            if (TextUtils.isEmpty(this.mobile)) {
                ToastUtils.showToast(this, "请输入账号");

            } else {
                this.showProgress(true);
                // The result and error callbacks are handed the activity, and they reach its state
                // through the static accessors.
                this.api.sendBindMobileCode(this.mobile).subscribe(new SendCodeResultCallback(this), new SendCodeErrorCallback(this));
            }

        } else if (id == R.id.tv_bind) {
            if (TextUtils.isEmpty(mobileInput.getText().toString())) {
                ToastUtils.showToast(this, "请输入账号");
            } else if (TextUtils.isEmpty(codeInput.getText().toString())) {
                ToastUtils.showToast(this, "请输入验证码");
            } else {
                showProgress(true);
                // Only the code text is sent to `checkUserSwitch`; the mobile number is not passed
                // here.
                api.checkUserSwitch(codeInput.getText().toString()).subscribe(new BindResultCallback(this), new BindErrorCallback(this));
            }
        }
        // Analytics tracking runs after every branch, including the ones that only show a toast.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Replaces a `URLSpan` so that tapping the link starts `HybridActivity` with the URL, instead
     * of opening an outside browser.
     */
    private class LinkSpan extends ClickableSpan {

        public String url;

        public LinkSpan(String url) {
            this.url = url;
        }


        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            Context context = MobileBindActivity.this;
            Intent intent = new Intent(context, HybridActivity.class);
            intent.putExtra("url", url);
            // The "ua" extra is set explicitly to null rather than left out.
            intent.putExtra("ua", (String) null);
            intent.putExtra("allowDisplayMenu", true);
            context.startActivity(intent);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

}
