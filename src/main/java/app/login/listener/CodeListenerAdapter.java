/*
 * Forwards the reset request's outcome from the presenter to the dialog's ResetListener, reached
 * through the CodeInputCallback that created it; start, finish and failure go to LifecycleHelper
 * instead.
 */
package app.login.listener;

import app.login.lifecycle.LifecycleHelper;
import app.login.lifecycle.ResetListener;

public class CodeListenerAdapter implements ResetListener {
	public final CodeInputCallback owner;

	public CodeListenerAdapter(CodeInputCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onResetSuccess(){
		// The listener stays null when the dialog was built with its no-arg constructor, so each
		// forward is skipped rather than throwing.
		if(ResetPasswordDialogFragment.getListener(owner.owner) != null){
			ResetPasswordDialogFragment.getListener(owner.owner).onResetSuccess();
		}
	}

	@Override
	public void onResetFailure(){
		if(ResetPasswordDialogFragment.getListener(owner.owner) != null){
			ResetPasswordDialogFragment.getListener(owner.owner).onResetFailure();
		}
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
}
