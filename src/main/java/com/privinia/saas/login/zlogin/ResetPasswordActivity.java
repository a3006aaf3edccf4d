/*
 * Runs the reset-password screen. The user enters a mobile number and a new password, and the
 * password field can switch between hidden and visible. Views are looked up by hand into a
 * `ResetPasswordBinding`, and a missing view makes `onCreate` throw with that view's resource
 * name. On verify, the inputs go through ordered checks. Once they pass, a
 * `ResetPasswordDialogFragment` sheet opens with the mobile number, the password and this activity
 * as its listener. When the reset finishes, the sheet's listener call sets RESULT_OK and closes
 * the screen. Page lifecycle callbacks are forwarded to `LifecycleHelper`, and static accessors
 * let outside listener classes reach the binding, the sheet and the typeface helper.
 */
package com.privinia.saas.login.zlogin;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.saas.login.R;
import com.privinia.saas.login.views.EditTextWithDelete;
import com.privinia.saas.login.views.ProgressDialog;

import app.base.login.module.databinding.ResetPasswordBinding;
import app.login.lifecycle.LifecycleHelper;
import app.base.login.module.helper.ResetListener;
import app.login.listener.PasswordEditorActionListener;
import app.login.listener.PasswordStyleWatcher;
import app.login.listener.PasswordTextWatcher2;
import app.login.listener.ResetPasswordDialogFragment;
import app.util.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.regex.Pattern;

public class ResetPasswordActivity extends AppCompatActivity implements View.OnClickListener,ResetListener {

    public ResetPasswordBinding binding;
    /**
     * Starts as the intent extra, which is null if the extra is absent. A successful verify
     * overwrites it with the number typed into the field.
     */
    public String mobile="";
    /**
     * Held weakly so the activity does not keep a sheet alive; `get()` can return null once the
     * sheet is collected.
     */
    public WeakReference<ResetPasswordDialogFragment> sheetRef;

    public static ResetPasswordBinding getBinding(ResetPasswordActivity activity) {
        return activity.binding;
    }

    public static void callShowPasswordSheet(ResetPasswordActivity activity) {
        activity.showPasswordSheet();
    }

    public static void callApplyTypeface(ResetPasswordActivity activity, TextView textView) {
        activity.applyTypeface(textView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        getWindow().getDecorView().setSystemUiVisibility(flags);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));


        // Inflated with no parent, so the root becomes the content view later, through the
        // binding.
        View root = getLayoutInflater().inflate(R.layout.activity_reset_password, null, false);
        // Bind the views by hand; missingId holds the view that is looked up last
        int missingId = R.id.cb_hide_password;
        CheckBox cbHidePassword = root.findViewById(missingId);
        if (cbHidePassword != null) {
            missingId = R.id.cl_reset_password_container;
            ConstraintLayout container = root.findViewById(missingId);
            if (container != null) {
                missingId = R.id.et_input_password;
                EditText passwordInput = root.findViewById(missingId);
                if (passwordInput != null) {
                    missingId = R.id.toolbar_actionbar;
                    Toolbar toolbar = root.findViewById(missingId);
                    if (toolbar != null) {
                        missingId = R.id.tv_current_mobile_number;
                        EditTextWithDelete mobileInput = root.findViewById(missingId);
                        if (mobileInput != null) {
                            missingId = R.id.tv_subtitle;
                            TextView subtitleView = root.findViewById(missingId);
                            if (subtitleView != null) {
                                missingId = R.id.tv_title;
                                TextView titleView = root.findViewById(missingId);
                                if (titleView != null) {
                                    missingId = R.id.tv_verify;
                                    TextView verifyView = root.findViewById(missingId);
                                    if (verifyView != null) {
                                        missingId = R.id.v_divider;
                                        View divider = root.findViewById(missingId);
                                        if (divider != null) {
                                            // The cast requires the layout's root element to be a
                                            // `ConstraintLayout`.
                                            binding = new ResetPasswordBinding((ConstraintLayout) root, cbHidePassword,
                                                    container, passwordInput, toolbar, mobileInput, subtitleView,
                                                    titleView, verifyView, divider);
                                            setContentView(binding.rootView);
                                            if (getIntent() != null) {
                                                mobile = getIntent().getStringExtra("key_intent_data_mobile");
                                            }

                                            new ProgressDialog(this);

                                            setSupportActionBar(binding.toolbarActionbar);
                                            if (getSupportActionBar() != null) {
                                                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                                                getSupportActionBar().setBackgroundDrawable(null);
                                                getSupportActionBar().setTitle("");
                                                // The toolbar's navigation button simply finishes
                                                // the activity; it is wired only when the support
                                                // action bar exists.
                                                binding.toolbarActionbar.setNavigationOnClickListener(v -> {
                                                    finish();
                                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                                });
                                            }


                                            //Set listeners
                                            binding.tvVerify.setOnClickListener(this);
                                            binding.etInputPassword.addTextChangedListener(new PasswordTextWatcher2(this));
                                            binding.etInputPassword.setOnEditorActionListener(new PasswordEditorActionListener(this));

                                            // Checked means hidden: the field gets the password
                                            // variation. Unchecked shows plain text.
                                            binding.cbHidePassword.setOnCheckedChangeListener((compoundButton, checked) -> {
                                                if (checked) {
                                                    binding.etInputPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                                                } else {
                                                    binding.etInputPassword.setInputType(InputType.TYPE_CLASS_TEXT);
                                                }

                                                // Switching the input type resets the font and the cursor, so set them again
                                                Editable etext = binding.etInputPassword.getText();
                                                try {
                                                    // The bundled font is applied only when there is
                                                    // text, and an empty field falls back to the default
                                                    // typeface. Any failure, such as a missing asset, is
                                                    // swallowed and leaves the current typeface
                                                    // unchanged.
                                                    if (etext.length() != 0) {
                                                        AssetManager am = binding.etInputPassword.getContext().getAssets();
                                                        Typeface typeface = Typeface.createFromAsset(am, "D-DIN-Bold.ttf");
                                                        binding.etInputPassword.setTypeface(typeface);
                                                    } else {
                                                        binding.etInputPassword.setTypeface(Typeface.DEFAULT);
                                                    }
                                                } catch (Exception e) {
                                                }
                                                if (etext != null) {
                                                    // Moves the cursor back to the end of the text after
                                                    // the input type changes.
                                                    Selection.setSelection(etext, etext.length());

                                                }
                                                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
                                            });

                                            binding.tvCurrentMobileNumber.addTextChangedListener(new PasswordStyleWatcher(this));
                                            // This return is the only path that skips the
                                            // exception below; every nested check must pass to
                                            // reach it.
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // `missingId` still holds the id of the first lookup that returned null, so the message
        // names that view. If `tv_title` is missing, for example, the message ends with its
        // resource name.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Any sheet that is still showing is dismissed first, so only one is open at a time. A new
     * sheet is then built from the current mobile field and the password text.
     */
    public final void showPasswordSheet() {
        if (sheetRef != null) {
            ResetPasswordDialogFragment existingDialog = sheetRef.get();
            if (existingDialog != null && existingDialog.getDialog() != null && existingDialog.isShown()) {
                existingDialog.dismiss();
            }
        }
        String newPassword = binding.etInputPassword.getText() != null ? binding.etInputPassword.getText().toString() : "";
        sheetRef = new WeakReference<>(new ResetPasswordDialogFragment(
                mobile, newPassword, ResetPasswordActivity.this));
        sheetRef.get().show(getSupportFragmentManager(), "ResetPasswordBottomSheetDialog");

    }

    /**
     * Font loading errors are printed and otherwise ignored, leaving the TextView's typeface
     * unchanged.
     */
    public final void applyTypeface(TextView textView) {
        try {
            AssetManager am = getAssets();
            Typeface typeface = Typeface.createFromAsset(am, "D-DIN-Bold.ttf");
            textView.setTypeface(typeface);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageStart() {
        // The four page and reset callbacks only forward this activity to `LifecycleHelper`.
        LifecycleHelper.dispatchPageStart(this);
    }

    @Override
    public void onPageStop() {
        LifecycleHelper.dispatchPageStop(this);
    }

    @Override
    public void onPageResume() {
        LifecycleHelper.dispatchPageResume(this);
    }

    @Override
    public void onResetHelperDone() {
        LifecycleHelper.dispatchResetHelperDone(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // Compares the view by identity, so only the verify button enters this branch.
        if (view == binding.tvVerify) {
            String mobile = !TextUtils.isEmpty(binding.tvCurrentMobileNumber.getText().toString()) ? binding.tvCurrentMobileNumber.getText().toString() : "";
            String newPassword = binding.etInputPassword.getText() != null ? binding.etInputPassword.getText().toString() : "";
            // The checks run in order and stop at the first failure: both empty, then mobile
            // empty, password empty, mobile shorter than 11, and password shorter than 8. Each
            // failure shows a warning, records the click and returns.
            if (TextUtils.isEmpty(mobile) && TextUtils.isEmpty(newPassword)) {
                ToastUtils.showWarningToast(ResetPasswordActivity.this, "请输入手机号和新密码");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            } else if (TextUtils.isEmpty(mobile)) {
                ToastUtils.showWarningToast(ResetPasswordActivity.this, "请输入手机号");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            } else if (TextUtils.isEmpty(newPassword)) {
                ToastUtils.showWarningToast(ResetPasswordActivity.this, "请输入新密码");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            } else if (mobile.length() < 11) {
                ToastUtils.showWarningToast(ResetPasswordActivity.this, "请输入正确的手机号");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            } else if (newPassword.length() < 8) {
                ToastUtils.showWarningToast(ResetPasswordActivity.this, "请输入8-20位的字母和数字组合");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            } else if (!Pattern.matches("^(?=.*?[a-z])(?=.*?[0-9]).{8,20}$", newPassword)
                    && !Pattern.matches("^(?=.*?[a-z])(?=.*?[-\\/:;\\(\\)\\$&@\u201c\\.,?!\u2019\\[\\]\\\\\\{\\}#%\\^\\*\\+\\=_|~<>\u20ac\u00a3\u00a5\u2022\\.,\\?!\u2019]).{8,20}$", newPassword)
                    && !Pattern.matches("^(?=.*?[0-9])(?=.*?[-\\/:;\\(\\)\\$&@\u201c\\.,?!\u2019\\[\\]\\\\\\{\\}#%\\^\\*\\+\\=_|~<>\u20ac\u00a3\u00a5\u2022\\.,\\?!\u2019]).{8,20}$", newPassword)) {
                ToastUtils.showToast(ResetPasswordActivity.this, "密码至少包含字母、数字、字符中的2种组合");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }

            // The validated number is stored before the sheet opens, because `showPasswordSheet`
            // reads this field.
            this.mobile = mobile;
            showPasswordSheet();
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onResetFinished() {
        setResult(RESULT_OK);
        finish();
    }
}
