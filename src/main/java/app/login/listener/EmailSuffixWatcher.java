/*
 * Drives the account field's email completion. On each change the input's typeface is switched by
 * whether it has text. After the change, the text after the first '@' is matched against the
 * activity's emailDomains, and the first matching domain is written to the hint view as a full
 * address; otherwise the hint is cleared. Typeface errors are ignored and completion errors are
 * printed.
 */
package app.login.listener;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;

import com.privinia.saas.login.zlogin.LoginByAccountActivity;

// 邮箱输入监听，输入 @ 后按域名列表补全提示
public class EmailSuffixWatcher implements TextWatcher {

    private final LoginByAccountActivity activity;

    public EmailSuffixWatcher(LoginByAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            if (s != null && s.length() > 0) {
                LoginByAccountActivity.setDinTypeface(activity, LoginByAccountActivity.getMobileInput(activity));
            }else {
                LoginByAccountActivity.getMobileInput(activity).setTypeface(Typeface.DEFAULT);
            }
        }catch (Exception e){

        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            if (s == null) {
                LoginByAccountActivity.getHintView(activity).setText("");
                return;
            }
            String str = s.toString();
            if (str.length() > 0) {
                if (str.contains("@")) {
                    int index = str.indexOf("@");
                    // Clears the hint when '@' is first (index 0) or last, e.g. "tom@" with length
                    // 4 and index 3, since there is then no name or no suffix to complete.
                    if (index <= 0 || index >= s.length() - 1) {
                        LoginByAccountActivity.getHintView(activity).setText("");
                        return;
                    }
                    String strSuffix = str.substring(index + 1);
                    // A second '@' returns early and leaves the previous hint as it was.
                    if (strSuffix.contains("@")) {
                        return;
                    }
                    // Each domain that fails clears the hint; the first match sets it and stops.
                    // With an empty domain list the loop does nothing and the hint keeps its old
                    // value.
                    for (int i = 0; i < activity.emailDomains.size(); i++) {
                        if (activity.emailDomains.get(i).length() >= strSuffix.length()) {
                            if (activity.emailDomains.get(i).substring(0, strSuffix.length()).contains(strSuffix)) {
                                String string = str.substring(0, index + 1) + activity.emailDomains.get(i);
                                LoginByAccountActivity.getHintView(activity).setText(string);
                                return;
                            } else {
                                //域名不匹配时置空
                                LoginByAccountActivity.getHintView(activity).setText("");
                            }
                        } else {
                            LoginByAccountActivity.getHintView(activity).setText("");
                        }
                    }

                } else {
                    LoginByAccountActivity.getHintView(activity).setText("");
                }
            } else {
                LoginByAccountActivity.getHintView(activity).setText("");

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
