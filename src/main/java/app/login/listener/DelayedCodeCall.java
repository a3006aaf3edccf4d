/*
 * Lifecycle callback that, on success, calls the target fragment's onCodeRequested with the name
 * and index given at construction; start, finish and failure go to LifecycleHelper without
 * touching the target.
 */
package app.login.listener;

import app.login.lifecycle.LifecycleCallback;
import app.login.lifecycle.LifecycleHelper;

/**
 * 验证码重试
 */
public final class DelayedCodeCall implements LifecycleCallback {
	private final LoginBottomSheetFragment target;
	private final String name;
	private final int index;

	public DelayedCodeCall(LoginBottomSheetFragment target, String name, int index) {
		this.target = target;
		this.name = name;
		this.index = index;
	}

	@Override
	public void onStart() {
		LifecycleHelper.onStart(this);
	}

	@Override
	public void onFinish() {
		LifecycleHelper.onFinish(this);
	}

	@Override
	public void onFailure() {
		LifecycleHelper.onFailure(this);
	}

	@Override
	public final void onSuccess(){
		target.onCodeRequested(name, index);
	}
}
