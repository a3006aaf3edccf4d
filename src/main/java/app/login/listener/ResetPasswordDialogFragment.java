/*
 * Password-reset SMS-code sheet whose visibility follows its code requests. CodeRequestCallback
 * calls showDialog to add it at most once while shown is false, and onViewCreated or
 * restartCountdown starts a 60-second countdown before the resend view is enabled again. A
 * completed code goes through CodeInputCallback to the presenter, whose outcome reaches the
 * ResetListener via CodeListenerAdapter. Dismissal clears the countdown and hides the keyboard
 * after a short delay.
 */
package app.login.listener;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.saas.login.R;
import com.privinia.saas.login.views.InputCodeView;

import app.login.binding.ResetPasswordBinding2;
import app.login.callback.LoginServiceFacade;
import app.base.login.module.helper.ResetListener;

import device.KeyboardHelper;

import app.base.common.util.StringUtils;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

/**
 * A bottom-sheet dialog for entering the reset SMS code. Calling show(manager, tag) requests a code
 * first, and the sheet is added only after that request succeeds.
 */
public class ResetPasswordDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener {
	/**
	 * Set in onCreateView and nulled in onDestroyView, so it is null outside that span.
	 */
	public ResetPasswordBinding2 binding;

	public ResetListener listener;

	/**
	 * requestCode needs this non-null; before onActivityCreated it is set only when the
	 * constructor's listener was a FragmentActivity.
	 */
	public LoginServiceFacade presenter;

	/**
	 * Guards showDialog so a resend that succeeds while the sheet is up does not add the fragment
	 * a second time; onDismiss resets it.
	 */
	public boolean shown = false;

	public String phone = "";

	public String scene = "";

	public boolean firstSend = true;

	/**
	 * requestCode disposes this before sending, so a resend's countdown replaces the old one
	 * instead of running alongside it.
	 */
	public io.reactivex.disposables.Disposable timer;

	public io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
	/**
	 * Stored by show and read by showDialog; while the manager is null, showDialog adds nothing.
	 */
	public FragmentManager fragmentManager = null;
	public String mTag = "";

	public ResetPasswordDialogFragment() {
	}

	public ResetPasswordDialogFragment(String phone, String scene, ResetListener listener) {
		this.phone = phone;
		this.scene = scene;
		this.listener = listener;
		// The presenter is built here only when the listener is a FragmentActivity;
		// onActivityCreated replaces it anyway.
		if (listener != null && listener instanceof FragmentActivity) {
			presenter = new LoginServiceFacade((FragmentActivity) listener);
		}
	}

	public static String getPhone(ResetPasswordDialogFragment fragment) {
		return fragment.phone;
	}

	public static String getScene(ResetPasswordDialogFragment fragment) {
		return fragment.scene;
	}

	public static ResetListener getListener(ResetPasswordDialogFragment fragment) {
		return fragment.listener;
	}

	public static LoginServiceFacade getPresenter(ResetPasswordDialogFragment fragment) {
		return fragment.presenter;
	}

	public static ResetPasswordBinding2 getBinding(ResetPasswordDialogFragment fragment) {
		return fragment.binding;
	}

	public static void restartCountdown(ResetPasswordDialogFragment fragment) {
		fragment.startCountdown();
	}

	public void requestCode() {
		if (timer != null) {
			timer.dispose();
		}
		presenter.retrievePasswordSendCode(phone, new CodeRequestCallback(this));
	}

	/**
	 * Requires a non-null binding. take(61) over ticks 0 to 60, mapped by RemainingSecondsMapper,
	 * shows 60, 59, down to 0, one per second starting at once.
	 */
	public final void startCountdown() {
		binding.tvReacquireMobileCode.setEnabled(false);
		binding.tvInputMobileCodeSubtitle.setText(StringUtils.newBuilder("\u9a8c\u8bc1\u7801\u5df2\u53d1\u9001\u5230 ")
			.append(phone).toString());
		firstSend = false;
		binding.icvMobileCode.requestFocus();
		KeyboardHelper.showKeyboard(binding.icvMobileCode, binding.getRoot().getContext());
		// 获取验证码倒计时
		timer = Observable.interval(0L, 1L, TimeUnit.SECONDS).take(61L)
			//converts sequence index to remaining seconds
			.map(new RemainingSecondsMapper(this))
			.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
			.subscribe(seconds -> binding.tvReacquireMobileCode.setText("\u91cd\u65b0\u83b7\u53d6\uff08"
							+ String.valueOf(seconds) + "s\uff09")
				, error -> { }
				, () -> {
					// Runs after all 61 ticks; the error handler is empty, so an error ends the
					// countdown without reaching this and leaves the resend view disabled.
					binding.tvReacquireMobileCode.setEnabled(true);
					binding.tvReacquireMobileCode.setText("\u91cd\u65b0\u83b7\u53d6");
				});
		disposables.add(timer);
	}

	public boolean isShown() {
		return shown;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		presenter = new LoginServiceFacade(getActivity());
		// onCreateView has run by now, so the binding is available for wiring.
		binding.icvMobileCode.setInputCallBack(new CodeInputCallback(this));
		binding.tvReacquireMobileCode.setOnClickListener(this);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// Only the resend view triggers a request; every click is reported to the analytics
		// helper.
		if (v == binding.tvReacquireMobileCode) {
			requestCode();
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 @Nullable Bundle savedInstanceState) {
		// id tracks the view being checked, so a missing view throws with that view's resource
		// name.
		View root = inflater.inflate(R.layout.fragment_reset_password_bottom_sheet_dialog, container, false);
		int id = R.id.icv_mobile_code;
		InputCodeView icvMobileCode = (InputCodeView) root.findViewById(id);
		if (icvMobileCode != null) {
			id = R.id.tv_input_mobile_code_subtitle;
			TextView tvInputMobileCodeSubtitle = (TextView) root.findViewById(id);
			if (tvInputMobileCodeSubtitle != null) {
				id = R.id.tv_input_mobile_code_title;
				TextView tvInputMobileCodeTitle = (TextView) root.findViewById(id);
				if (tvInputMobileCodeTitle != null) {
					id = R.id.tv_reacquire_mobile_code;
					TextView tvReacquireMobileCode = (TextView) root.findViewById(id);
					if (tvReacquireMobileCode != null) {
						binding = new ResetPasswordBinding2((ConstraintLayout) root, icvMobileCode, tvInputMobileCodeSubtitle, tvInputMobileCodeTitle, tvReacquireMobileCode);
						return binding.rootView;
					}
				}
			}
		}
		String missingId = root.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: " + missingId);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		binding = null;
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		super.onDismiss(dialogInterface);
		// Stops the countdown. The disposable set is only cleared, so later timers added to it
		// keep running.
		disposables.clear();
		// Keyboard hiding is posted 50 ms later on the activity's decor view through
		// DelayedWindowTask rather than done at once.
		if (getActivity() != null && getActivity().getWindow() != null) {
			final Window windowBecauseThisGetsLinkedToByWindowManager = getActivity().getWindow();
			View dv = windowBecauseThisGetsLinkedToByWindowManager.getDecorView();
			dv.postDelayed(
				new DelayedWindowTask(this, windowBecauseThisGetsLinkedToByWindowManager),
				50L);
		}
		// Lets a later successful request add the fragment again.
		shown = false;
	}

	@Override
	public void onStart() {
		// super.onStart is skipped while detached, so the dialog is not shown in that state.
		if (!isDetached()) {
			super.onStart();
		}
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		// Covers the first send: the binding was null when the code request succeeded, so the
		// countdown starts here.
		startCountdown();
	}

	@Override
	public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
		// Skipped collapse, expanded state, no hiding and BottomSheetStateCallback together keep
		// the sheet fully open.
		BottomSheetDialog dialog = new BottomSheetDialog(getContext(), R.style.BottomSheetDialogWithInputStyle);
		@Nullable BottomSheetBehavior<FrameLayout> behavior =
			dialog.getBehavior();
		if (behavior != null) {
			behavior.setSkipCollapsed(true);
			behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
			behavior.setHideable(false);
			behavior.addBottomSheetCallback(new BottomSheetStateCallback(this, behavior));
		}
		return dialog;
	}

	@Override
	public void show(FragmentManager manager, String tag) {
		// If the code request fails, shown stays false and nothing is added.
		fragmentManager = manager;
		mTag = tag;
		requestCode();
	}

	public static void showDialog(ResetPasswordDialogFragment fragment) {
		FragmentManager manager = fragment.fragmentManager;
		// commit schedules the add; shown is set first so a second success before it runs is
		// ignored.
		if (manager != null && !fragment.shown) {
			fragment.shown = true;
			FragmentTransaction ft = manager.beginTransaction();
			ft.add(fragment, fragment.mTag);
			ft.commit();
		}
	}
}
