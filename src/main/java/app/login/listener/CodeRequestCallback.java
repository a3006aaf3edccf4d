/*
 * Completion handler for the code request sent by the dialog's requestCode: on success it restarts
 * the countdown when a view binding exists, then asks the dialog to add itself.
 */
package app.login.listener;

import app.login.lifecycle.LifecycleCallback;
import app.login.lifecycle.LifecycleHelper;

public class CodeRequestCallback implements LifecycleCallback {
	public final ResetPasswordDialogFragment owner;

	public CodeRequestCallback(ResetPasswordDialogFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess() {
		// The binding exists only between onCreateView and onDestroyView; on the first send the
		// sheet has no view yet, so only showDialog runs and onViewCreated starts the countdown.
		if (ResetPasswordDialogFragment.getBinding(owner) != null
				&& ResetPasswordDialogFragment.getBinding(owner).tvReacquireMobileCode != null) {
			ResetPasswordDialogFragment.restartCountdown(owner);
		}
		ResetPasswordDialogFragment.showDialog(owner);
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
