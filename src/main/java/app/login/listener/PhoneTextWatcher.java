/*
 * Formats the bind screen's phone field as the user types and keeps its two buttons in step.
 * onTextChanged rewrites the text into groups of three, four and four characters split by single
 * spaces and fixes the cursor; afterTextChanged strips spaces and enables get-code and bind only
 * for eleven characters starting with "1".
 */
package app.login.listener;

import android.content.res.Resources;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.privinia.saas.login.R;
import com.privinia.saas.login.zlogin.MobileBindActivity;

/**
 * 手机号输入
 */
public class PhoneTextWatcher implements TextWatcher {
	public final MobileBindActivity activity;

	public PhoneTextWatcher(MobileBindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) { }

	@Override
	public void onTextChanged(CharSequence sequence, int start, int before, int i2) {
		try {
			//分割手机号
			if (null != sequence && 0 != sequence.length() && 12 != sequence.length()) {
				StringBuilder str = new StringBuilder();
				for (int i = 0; i < sequence.length(); i++) {
					// A space survives only at index 3 or 8; on reaching length 4 or 9 with a
					// non-space last character, a space goes in before it, so typing "1381"
					// becomes "138 1".
					if (i != 3 && i != 8 && sequence.charAt(i) == ' ') {
						continue;
					} else {
						str.append(sequence.charAt(i));
						if ((str.length() == 4 || str.length() == 9)
								&& (str.charAt(str.length() - 1) != ' ')) {
							str.insert(str.length() - 1, ' ');
						}
					}
				}
				if (!str.toString().equals(sequence.toString())) {
					int index = start + 1;
					// Example: typing the fourth digit gives start 3 and before 0; index 3 of "138
					// 1" is the new space, so the cursor moves from 4 to 5, after the digit.
					if (str.charAt(start) == ' ') {
						if (before == 0) {
							index++;
						} else {
							index--;
						}
					} else {
						if (before == 1) {
							index--;
						}
					}
					// setText runs this watcher again, but that pass finds the text already
					// formatted and returns at the equality check.
					MobileBindActivity.getMobileInput(activity).setText(str.toString());
					MobileBindActivity.getMobileInput(activity).setSelection(index);
				} else {
					return;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void afterTextChanged(Editable editable) {
		try {
			//判断输入的内容 是否达到11位 是否为正确的手机号码 不是则禁止点击
			String phone = editable.toString().replaceAll("\\s*", "");
			if (phone.length() == 11 && "1".equals(phone.substring(0, 1))) {
				// While a code send is in progress the get-code button is left unchanged.
				if (!MobileBindActivity.isSending(activity)) {
					MobileBindActivity.getGetCodeView(activity).setEnabled(true);
					MobileBindActivity.getGetCodeView(activity).setBackgroundDrawable(
							activity.getResources().getDrawable(R.drawable.button_red_bg));
				}
			} else {
				MobileBindActivity.getGetCodeView(activity).setEnabled(false);
				MobileBindActivity.getGetCodeView(activity).setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.button_grey_bg));
			}
			//判断输入的内容 是否达到11位 是否为正确的手机号码 不是则禁止点击
			if (TextUtils.isEmpty(MobileBindActivity.getCodeInput(activity).getText().toString()) ||
					TextUtils.isEmpty(MobileBindActivity.getMobileInput(activity).getText().toString())) {
				MobileBindActivity.getBindLayout(activity).setBackgroundColor(activity.getResources()
						.getColor(R.color.colorbbb));
				MobileBindActivity.getBindView(activity).setEnabled(false);
			} else {
				if (phone.length() == 11 && phone.substring(0, 1).equals("1")) {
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
