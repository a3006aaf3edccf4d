/*
 * Enables or disables the bind button as the verification code changes. It is usable only when the
 * code is exactly six characters and the phone field, with whitespace removed, holds eleven
 * characters starting with "1"; otherwise its layout is greyed with colorbbb.
 */
package app.login.listener;

import android.content.res.Resources;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.privinia.saas.login.R;
import com.privinia.saas.login.zlogin.MobileBindActivity;

/**
 * 绑定手机验证码
 */
public class CodeTextWatcher implements TextWatcher {
	public final MobileBindActivity activity;

	public CodeTextWatcher(MobileBindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) { }

	@Override
	public void onTextChanged(CharSequence sequence, int i, int i1, int i2) { }

	@Override
	public void afterTextChanged(Editable editable) {
		// A Resources.NotFoundException from a colour lookup is caught and printed, so the button
		// keeps the enabled state it had.
		try {
			//判断输入的内容 是否达到11位 是否为正确的手机号码 不是则禁止点击
			if (TextUtils.isEmpty(MobileBindActivity.getCodeInput(activity).getText().toString()) ||
					TextUtils.isEmpty(MobileBindActivity.getMobileInput(activity).getText().toString())) {
				MobileBindActivity.getBindLayout(activity).setBackgroundColor(activity.getResources()
						.getColor(R.color.colorbbb));
				MobileBindActivity.getBindView(activity).setEnabled(false);
			} else {
				// The code length counts every character of the editable, while the phone length
				// is taken after stripping spaces. Example: phone "138 1234 5678" strips to 11
				// characters starting with "1", so code "123456" turns the button on.
				if (editable.length() == 6 && MobileBindActivity.getMobileInput(activity).getText().toString()
						.replaceAll("\\s*", "").length() == 11
						&& MobileBindActivity.getMobileInput(activity).getText().toString().substring(0, 1).equals("1")) {
					MobileBindActivity.getBindLayout(activity).setBackgroundColor(activity.getResources()
							.getColor(R.color.product_color));
					MobileBindActivity.getBindView(activity).setEnabled(true);
				} else {
					MobileBindActivity.getBindLayout(activity).setBackgroundColor(activity.getResources()
							.getColor(R.color.colorbbb));
					MobileBindActivity.getBindView(activity).setEnabled(false);
				}
			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}
}
