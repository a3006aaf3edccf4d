/*
 * Bridges the reset dialog's code view to its presenter: once the view reports a complete code,
 * the owner's phone, that code and the scene are submitted, with a CodeListenerAdapter to receive
 * the outcome.
 */
package app.login.listener;

import com.privinia.saas.login.views.InputCodeView;

public class CodeInputCallback implements InputCodeView.OnCodeInputListener {
	public final ResetPasswordDialogFragment owner;

	public CodeInputCallback(ResetPasswordDialogFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onInputComplete(String code) {
		ResetPasswordDialogFragment.getPresenter(owner).retrievePasswordReset(ResetPasswordDialogFragment.getPhone(owner), code,
				ResetPasswordDialogFragment.getScene(owner), new CodeListenerAdapter(this));
	}

	@Override
	public void onInputChange(int length) { }
}
