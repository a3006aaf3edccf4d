/*
 * Runs a bottom-sheet login dialog with three sections (mobile entry, verification code and
 * password), showing one at a time. onCreateView builds binding from required child views, and
 * onActivityCreated then wires listeners and prefills the last cached number. The next, reacquire
 * and voice-code clicks call requestVerificationCode, which stores the stripped number and mode
 * and asks the presenter for a code. When onCodeRequested runs, it switches to the code section,
 * sizes the code input and may start a resend countdown. Password login goes through
 * presenter.loginPassword with the stored number, and both timers live in disposables until
 * onDismiss.
 */
package app.login.listener;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.core.zzcache.MCacheImpl;
import com.privinia.saas.login.R;
import com.privinia.saas.login.views.EditTextWithDelete;
import com.privinia.saas.login.views.InputCodeView;
import com.privinia.saas.login.zlogin.ResetPasswordActivity;

import app.main.login.ui.binding.CodeSectionBinding;
import app.main.login.ui.binding.LoginSheetBinding;
import app.main.login.ui.binding.MobileSectionBinding;
import app.main.login.ui.binding.PasswordSectionBinding;
import app.login.callback.LoginServiceFacade;
import app.login.listener.LoginCallback;
import app.main.login.ui.format.PhoneFormatWatcher;
import app.util.ToastUtils;
import device.KeyboardHelper;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 登录底部弹窗
 */
public class LoginBottomSheetFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Holds the three section bindings. It is set in onCreateView and set back to null in
     * onDestroyView, so every method that reads it must run while the view exists.
     */
    public LoginSheetBinding binding = null;

    // 默认验证码输入
    private static final int CODE_VERIFY = 0;
    /**
     * Mode of the last request. 0 (CODE_VERIFY) gets a 6-digit input, while 1 comes from the
     * voice-code link and gets a 4-digit one.
     */
    public int mVerifyType = CODE_VERIFY;
    /**
     * The number with all whitespace removed, written only by requestVerificationCode. Password
     * login, the password subtitle and the reset-password screen use this value, not the field's
     * current text.
     */
    public String mobile = "";

    /**
     * Completes after 90 ticks to reveal the voice-code link.
     */
    public Disposable initialTimer;
    /**
     * Resend countdown, disposed before each new request.
     */
    public Disposable resendTimer;
    /**
     * True until the first onCodeSent, and nothing in this class resets it, so the voice-code
     * timer starts at most once per instance.
     */
    public boolean canSendCode = true;

    /**
     * Holds both timers. Once onDismiss disposes it, RxJava disposes any timer added later at
     * once, so countdowns cannot restart on this instance.
     */
    public CompositeDisposable disposables = new CompositeDisposable();


    /**
     * Passed to presenter.loginPassword; stays null when the no-argument constructor is used.
     */
    public LoginCallback callback;

    /**
     * Built in onAttach when an activity exists, and again in onActivityCreated.
     */
    public LoginServiceFacade presenter;

    /**
     * No-argument constructor, which the fragment framework uses when it recreates the fragment;
     * callback is then null.
     */
    public LoginBottomSheetFragment() {
    }

    public LoginBottomSheetFragment(LoginCallback callback) {
        this.callback = callback;
    }

    /**
     * Does nothing when the field's text is null. An empty password, or one under six characters
     * such as "12345", gets a toast. Otherwise it logs in with the stored number.
     */
    public final void loginByPassword() {
        if (binding.password.passwordInput.getText() != null) {
            String password = binding.password.passwordInput.getText().toString();
            if (TextUtils.isEmpty(password)) {
                ToastUtils.showToast(getContext(), "请输入密码");
                return;
            } else if (password.length() < 6) {
                ToastUtils.showToast(getContext(), "请输入6位及以上的数字和密码");
                return;
            }
            presenter.loginPassword(mobile, password, callback);
        }
    }

    /**
     *  请求验证码后动作
     * @param mobile 需要显示的手机号
     */
    public final void onCodeSent(String mobile) {
        binding.code.subtitle.setText("验证码已发送到 " + mobile);

        // 仅首次进入时计时，90 秒后显示 voiceCode
        if (canSendCode) {
            // Cleared before the timer is built, so a later onCodeSent, such as from the password
            // section's switch back, only refreshes the screen.
            canSendCode = false;
            if (initialTimer != null) {
                initialTimer.dispose();
            } else {
                // Emits from 0 s through 89 s. Completion after the 90th tick, about 89 s after
                // the first call, makes the voice-code link visible; errors are ignored.
                initialTimer = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                        .take(90L)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(count -> {
                        }, throwable -> {
                            // do nothing
                        }, () -> {
                            binding.code.voiceCode.setVisibility(View.VISIBLE);
                        });

                disposables.add(initialTimer);
            }
        }

        // Only the code section stays visible.
        binding.mobile.root.setVisibility(View.GONE);
        binding.code.root.setVisibility(View.VISIBLE);
        binding.password.root.setVisibility(View.GONE);

        // Focus moves to the code input before the keyboard is requested, so typing goes straight
        // into it.
        binding.code.codeInput.requestFocus();
        KeyboardHelper.showKeyboard(binding.code.codeInput, binding.root.getContext());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so binding is set for all the wiring below. It replaces the
        // presenter made in onAttach.
        presenter = new LoginServiceFacade(getActivity());

        binding.mobile.mobileInput.requestFocus();
        binding.mobile.nextButton.setOnClickListener(this);
        // 输入格式监听 + 最后登录手机号显示
        binding.mobile.mobileInput.addTextChangedListener(new PhoneFormatWatcher(binding.mobile.mobileInput));
        // Two watchers on one field: the formatter, then the watcher that receives this fragment.
        binding.mobile.mobileInput.addTextChangedListener(new MobileInputWatcher(this));
        // 读取上次登录的手机号
        MCacheImpl cache = new MCacheImpl("key_saas_login_config_follow_device_cache");
        // An empty cached value leaves the field blank.
        String lastMobile = cache.getString("key_user_last_login_telephone", "");
        if (!TextUtils.isEmpty(lastMobile)) {
            try {
                binding.mobile.mobileInput.setText(lastMobile);
                // Puts the caret two past the cached number's length, e.g. 13 for 11 digits. If
                // the field holds fewer characters, setSelection throws, and the catch only prints
                // it while keeping the text.
                binding.mobile.mobileInput.setSelection(lastMobile.length()+2);
                binding.mobile.mobileInput.setEnabled(true);
            } catch (Exception e) {
               e.printStackTrace();
            }
        }
        SpannableString spannableString = new SpannableString(binding.mobile.mobileInput.getHint()); // 获取hint
        StyleSpan s = new StyleSpan(Typeface.NORMAL); // 设置要更改的样式
        spannableString.setSpan(s, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE); // 整个hint设置为常规样式
        binding.mobile.mobileInput.setHint(spannableString); // 设置hint样式

        binding.code.codeInput.setInputCallBack(new CodeInputListener(this));
        binding.code.voiceCode.setOnClickListener(this);
        binding.code.reacquire.setOnClickListener(this);
        binding.code.jumpToPassword.setOnClickListener(this);

        binding.password.passwordInput.addTextChangedListener(new PasswordInputWatcher(this));
        // The keyboard's Done action submits like the login button; other actions fall through to
        // default handling.
        binding.password.passwordInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == android.view.inputmethod.EditorInfo.IME_ACTION_DONE) {
                loginByPassword();
                return true;
            }
            return false;
        });
        binding.password.forgetPassword.setOnClickListener(this);
        binding.password.jumpToCode.setOnClickListener(this);
        binding.password.loginButton.setOnClickListener(this);
        // Checked masks the text (CLASS_TEXT plus PASSWORD variation); unchecked shows it (CLASS_TEXT
        // plus the visible-password variation). Changing the input type resets the typeface and caret,
        // so both are reapplied below.
        binding.password.hidePassword.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked){
                binding.password.passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
            }else{
                binding.password.passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD|InputType.TYPE_CLASS_TEXT);
            }
            Editable text = binding.password.passwordInput.getText();
            // A missing font asset or null text is ignored here, leaving the typeface as the
            // input-type change left it.
            try {
                if(text.length()!=0) {
                    Typeface typeface = Typeface.createFromAsset(binding.password.passwordInput.getContext().getAssets(), "D-DIN-Bold.ttf");
                    binding.password.passwordInput.setTypeface(typeface);
                }else{
                    binding.password.passwordInput.setTypeface(Typeface.DEFAULT);
                }
            } catch (Exception ignored) {
            }
            if (text != null) {
                Selection.setSelection(text, text.length());	//保持光标位置
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Builds the presenter early only when an activity is available.
        if (getActivity() != null) {
            presenter = new LoginServiceFacade(getActivity());
        }

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Views are matched by identity against binding, so this relies on the view still
        // existing.
        if(view == binding.mobile.nextButton){
            if (binding.mobile.mobileInput.getText() != null) {
                requestVerificationCode(CODE_VERIFY);
            }
        } else if (view == binding.code.reacquire) {
            requestVerificationCode(CODE_VERIFY);
        } else if (view == binding.code.voiceCode) {
            // Mode 1 requests the voice code, which onCodeRequested gives a 4-digit input and no
            // resend countdown.
            requestVerificationCode(1);
        } else if (view == binding.code.jumpToPassword) {
            // Switches to the password section, titled with the number stored by the last code
            // request.
            String strMobile = mobile;
            binding.password.subtitle.setText("请输入" + strMobile + "账号的密码");

            binding.mobile.getRoot().setVisibility(View.GONE);
            binding.code.getRoot().setVisibility(View.GONE);
            binding.password.getRoot().setVisibility(View.VISIBLE);

            binding.password.passwordInput.requestFocus();
            KeyboardHelper.showKeyboard(binding.password.passwordInput, binding.root.getContext());
        } else if (view == binding.password.loginButton) {
            loginByPassword();
        } else if (view == binding.password.jumpToCode) {
            // Returns to the code section for the stored number without a new request. The
            // voice-code timer is not restarted because canSendCode is already false.
            onCodeSent(mobile);
        } else if (view == binding.password.forgetPassword) {
            if (getActivity() != null) {
                Intent intent = new Intent(getActivity(), ResetPasswordActivity.class);
                // The reset-password screen gets the stored number under this extra key.
                intent.putExtra("key_intent_data_mobile", mobile);
                startActivity(intent);
            }
        }
        // Every click, matched or not, is reported to the analytics tracker.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void show(FragmentManager fragmentManager, String callback) {
        // Adds the fragment with the second argument as its tag and commits; the base show() is
        // not called.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(this, callback);
        transaction.commit();
    }

    // 查找必需的子控件，缺失时抛出异常
    private static <T extends View> T requireView(View parent, int id) {
        // findViewById searches the parent's subtree. A missing view fails at once with its
        // resource name instead of causing a later null dereference.
        T view = parent.findViewById(id);
        if (view == null) {
            String resourceName = parent.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to the container. Each section is looked up inside its own
        // container, and the casts require the root and every container to be a ConstraintLayout.
        View rootView = inflater.inflate(R.layout.fragment_login_bottom_sheet_dialog, container, false);

        // 手机号输入
        View container_input_mobile = requireView(rootView, R.id.container_input_mobile);
        EditTextWithDelete et_input_mobile_number = requireView(container_input_mobile, R.id.et_input_mobile_number);
        TextView tv_input_mobile_next = requireView(container_input_mobile, R.id.tv_input_mobile_next);
        TextView tv_input_mobile_subtitle = requireView(container_input_mobile, R.id.tv_input_mobile_subtitle);
        TextView tv_input_mobile_title = requireView(container_input_mobile, R.id.tv_input_mobile_title);

        MobileSectionBinding mobileSection = new MobileSectionBinding((ConstraintLayout) container_input_mobile,
                et_input_mobile_number, tv_input_mobile_next, tv_input_mobile_subtitle, tv_input_mobile_title);

        // 手机验证码登录
        View container_input_mobile_verification_code = requireView(rootView, R.id.container_input_mobile_verification_code);
        InputCodeView icv_mobile_code = requireView(container_input_mobile_verification_code, R.id.icv_mobile_code);
        TextView tv_input_mobile_code_get_voice_code = requireView(container_input_mobile_verification_code, R.id.tv_input_mobile_code_get_voice_code);
        TextView tv_input_mobile_code_subtitle = requireView(container_input_mobile_verification_code, R.id.tv_input_mobile_code_subtitle);
        TextView tv_input_mobile_code_title = requireView(container_input_mobile_verification_code, R.id.tv_input_mobile_code_title);
        TextView tv_jump_to_pwd = requireView(container_input_mobile_verification_code, R.id.tv_jump_to_pwd);
        TextView tv_reacquire_mobile_code = requireView(container_input_mobile_verification_code, R.id.tv_reacquire_mobile_code);

        CodeSectionBinding codeSection = new CodeSectionBinding((ConstraintLayout) container_input_mobile_verification_code,
                icv_mobile_code, tv_input_mobile_code_get_voice_code, tv_input_mobile_code_subtitle,
                tv_input_mobile_code_title, tv_jump_to_pwd, tv_reacquire_mobile_code);

        // 用户密码登陆
        View container_password_login = requireView(rootView, R.id.container_password_login);
        CheckBox cb_hide_password = requireView(container_password_login, R.id.cb_hide_password);
        EditText et_input_password = requireView(container_password_login, R.id.et_input_password);
        TextView tv_jump_to_mobile_verification_code = requireView(container_password_login, R.id.tv_jump_to_mobile_verification_code);
        TextView tv_password_login = requireView(container_password_login, R.id.tv_password_login);
        TextView tv_password_login_forget_password = requireView(container_password_login, R.id.tv_password_login_forget_password);

        TextView tv_password_login_subtitle = requireView(container_password_login, R.id.tv_password_login_subtitle);
        TextView tv_password_login_title = requireView(container_password_login, R.id.tv_password_login_title);

        PasswordSectionBinding passwordSection = new PasswordSectionBinding((ConstraintLayout) container_password_login, cb_hide_password, et_input_password,
                tv_jump_to_mobile_verification_code, tv_password_login, tv_password_login_forget_password,
                tv_password_login_subtitle, tv_password_login_title);

        binding = new LoginSheetBinding((ConstraintLayout) rootView, mobileSection, codeSection, passwordSection);

        return binding.root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Dropped so no views are kept after destruction. Timer callbacks and onClick read
        // binding, so they must not run after this.
        binding = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Stops both countdowns when the dialog closes; the composite cannot be reused afterwards.
        disposables.dispose();
        if (getActivity() != null && getActivity().getWindow() != null) {
            Window window = getActivity().getWindow();
            // A DelayedWindowTask for the activity's window is posted on its decor view to run 50
            // ms later.
            window.getDecorView().postDelayed(new DelayedWindowTask(this, window), 50);
        }

    }

    @Override
    public void onStart() {
        // super.onStart runs only while the fragment is attached.
        if (!isDetached()) {
            super.onStart();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = new BottomSheetDialog(getContext(),R.style.BottomSheetDialogWithInputStyle);

        BottomSheetBehavior<FrameLayout> behavior = dialog.getBehavior();
        if(behavior != null) {
            // The sheet opens fully expanded, skips the collapsed state and cannot be hidden by
            // dragging. A callback then gets both this fragment and the behavior.
            behavior.setSkipCollapsed(true);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            behavior.setHideable(false);

            behavior.addBottomSheetCallback(new BottomSheetExpandCallback(this, behavior));

        }
        return dialog;
    }

    /**
     * 请求验证码
     */
    public final void requestVerificationCode(int verifyMode) {
        if (binding.mobile.mobileInput.getText() != null) {
            // Removes every whitespace character, e.g. "138 0013 8000" becomes "13800138000".
            String strMobile = binding.mobile.mobileInput.getText().toString().replaceAll("\\s*", "");
            // Stops any running resend countdown before the new request.
            if (resendTimer != null) {
                resendTimer.dispose();
            }
            // Number and mode are stored before the request, so password login and section
            // switches use them even if the request fails.
            mobile = strMobile;
            mVerifyType = verifyMode;

            // The keyboard is hidden while the request runs; onCodeSent shows it again for the
            // code input.
            KeyboardHelper.hideSoftInput(binding.code.codeInput, binding.root.getContext());
            // The callback object carries this fragment, the stripped number and the mode.
            presenter.loginMobileWithCode(verifyMode, strMobile, new DelayedCodeCall(this, strMobile, verifyMode));

        }
    }

    /**
     * Switches to the code section for the given number, then sizes the input by mode. Mode 0
     * gives 6 digits and a resend countdown; any other mode gives 4 digits.
     */
    public void onCodeRequested(String mobile, int verificationMode) {
        onCodeSent(mobile);

        if (verificationMode == CODE_VERIFY) {
            binding.code.codeInput.setCount(6);

            binding.code.reacquire.setEnabled(false);
            // Ticks from 0 s through 60 s, and each value passes through RemainingSecondsMapper
            // before it is shown in the reacquire label. Completion after the 61st tick, about 60
            // s in, re-enables the button with its plain label.
            resendTimer = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                    .take(61L)
                    .map(new RemainingSecondsMapper(this))
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(count -> {
                        binding.code.reacquire.setText("重新获取（" + String.valueOf(count) + "s）");
                    }, throwable -> {
                        // do nothing
                    }, () -> {
                        binding.code.reacquire.setEnabled(true);
                        binding.code.reacquire.setText("重新获取");
                    });

            disposables.add(resendTimer);
        } else {
            binding.code.codeInput.setCount(4);
        }
    }
}
