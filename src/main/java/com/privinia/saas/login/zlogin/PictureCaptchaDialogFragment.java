/*
 * Shows a full-screen dialog with a picture captcha that Glide loads from a URL. The URL carries
 * the scene flag, device id, app version name and a timestamp in seconds. Tapping the image
 * fetches a new captcha. OK passes non-empty input to the `CaptchaCallback` and dismisses the
 * dialog, while cancel or a tap on the root layout only dismisses it. Because the constructor
 * always sets mode to 1, `onCreate` replaces the scene with "login" before the first load.
 */
package com.privinia.saas.login.zlogin;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.saas.login.R;

import app.util.ToastUtils;
import device.DeviceInfo;
import com.bumptech.glide.Glide;

public class PictureCaptchaDialogFragment extends Dialog implements View.OnClickListener {

    public RelativeLayout rootLayout;
    public ImageView captchaImage;
    public EditText captchaInput;
    public TextView okView;
    public TextView cancelView;

    public final Context context;
    public final int mode;
    public String captchaUrl;
    /**
     * `onCreate` overwrites this default before its first `loadCaptcha` call, so the default only
     * applies if `loadCaptcha` runs before `onCreate`.
     */
    public String scene = "login_mobile_quick";

    public CaptchaCallback callback;

    public PictureCaptchaDialogFragment(Context context, CaptchaCallback callback) {
        super(context, R.style.dialog_fullscreen);
        this.context = context;
        this.mode = 1;
        this.callback = callback;
    }

    public final void loadCaptcha() {
        // Milliseconds divided by 1000 with integer division gives whole seconds, so 12345678 ms
        // becomes "12345". Two reloads within the same second build the same URL.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000L);
        StringBuilder builder = new StringBuilder("https://captcha.example/user/getcaptcha/index?flag=")
                .append(scene)
                .append("&lang=en&f=android&s=")
                .append(DeviceInfo.getDeviceId(getContext()))
                .append("&v=");
        Context ctx = getContext();
        PackageManager packageManager = ctx.getPackageManager();
        String versionName;
        try {
            versionName = packageManager.getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // If the package lookup fails, the version parameter is left empty, and the URL is
            // still built and loaded.
            versionName = "";
        }
        captchaUrl = builder.append(versionName)
                .append("&timestamp=")
                .append(timestamp)
                .toString();

        // `captchaImage` must already be bound, which is why `onCreate` calls this only after
        // `findViewById`.
        Glide.with(getContext()).load(captchaUrl).into(captchaImage);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_captcha) {
            loadCaptcha();
        } else if (id == R.id.tv_ok) {
            String captcha = captchaInput.getText().toString();
            // Empty input shows a toast and returns early. The dialog stays open, and the tracking
            // call is made here because the one at the end is skipped.
            if (TextUtils.isEmpty(captcha)) {
                ToastUtils.showToast(context, "验证码不能为空");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // A null callback is allowed: the input is then discarded, but the dialog still
            // dismisses.
            if( callback != null){
                callback.onCaptchaEntered(captcha);
            }
            dismiss();
        } else if (id == R.id.rl_layout || id == R.id.tv_cancel) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pcaptcha);

        rootLayout = findViewById(R.id.rl_layout);
        captchaImage = findViewById(R.id.iv_captcha);
        captchaInput = findViewById(R.id.et_captcha);
        okView = findViewById(R.id.tv_ok);
        cancelView = findViewById(R.id.tv_cancel);

        captchaImage.setOnClickListener(this);
        okView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        rootLayout.setOnClickListener(this);

        // Always true, since the constructor fixes mode at 1.
        if (mode == 1) {
            this.scene = "login";
        }

        loadCaptcha();
    }


    /**
     * Receives the non-empty text typed into the captcha field when OK is pressed.
     */
    public interface CaptchaCallback {
        void onCaptchaEntered(String captcha);
    }
}
