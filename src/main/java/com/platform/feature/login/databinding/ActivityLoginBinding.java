/*
 * Holds direct references to the login screen's views, each found once by id in the inflated
 * activity_login layout. inflate builds the layout and passes its root to the constructor, which
 * looks up every view. getRoot returns that root for the activity to show.
 */
package com.platform.feature.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privinia.saas.login.R;

/**
 * The views of the login screen (activity_login).
 */
public class ActivityLoginBinding {
    public final LinearLayout root;
    public final ImageView ivClose;
    public final ImageView ivAppLogo;
    public final TextView tvWelcomeSubtitle;
    public final LinearLayout oneKeyLayout;
    public final TextView phoneText;
    public final TextView tvLoginOnelogin;
    public final TextView loginButton;
    public final TextView ivLoginChangeMobile;
    public final LinearLayout otherLoginLayout;
    public final TextView tvLoginWithMobileCode;
    public final TextView tvLoginPassword;
    public final ImageView ivWechatLogin;
    public final ImageView ivPartnerLogin;
    public final CheckBox cbAgreeAgreement;
    public final TextView tvAgreement;
    /**
     * This field is typed as a plain View, so any view class in the layout fits under this id.
     */
    public final View hiddenLoginButton;

    public ActivityLoginBinding(LinearLayout root) {
        this.root = root;
        ivClose = root.findViewById(R.id.iv_close);
        ivAppLogo = root.findViewById(R.id.iv_app_logo);
        tvWelcomeSubtitle = root.findViewById(R.id.tv_welcome_subtitle);
        oneKeyLayout = root.findViewById(R.id.one_key_layout);
        phoneText = root.findViewById(R.id.phone_text);
        tvLoginOnelogin = root.findViewById(R.id.tv_login_onelogin);
        // loginButton is the same view as tvLoginOnelogin, not a second one, so it must be
        // assigned after that lookup. A listener set through either name applies to both.
        loginButton = tvLoginOnelogin;
        ivLoginChangeMobile = root.findViewById(R.id.iv_login_change_mobile);
        otherLoginLayout = root.findViewById(R.id.other_login_layout);
        tvLoginWithMobileCode = root.findViewById(R.id.tv_login_with_mobile_code);
        tvLoginPassword = root.findViewById(R.id.tv_login_password);
        ivWechatLogin = root.findViewById(R.id.iv_wechat_login);
        ivPartnerLogin = root.findViewById(R.id.iv_partner_login);
        cbAgreeAgreement = root.findViewById(R.id.cb_agree_agreement);
        tvAgreement = root.findViewById(R.id.tv_agreement);
        hiddenLoginButton = root.findViewById(R.id.hidden_login_button);
    }

    public static ActivityLoginBinding inflate(LayoutInflater inflater) {
        // The layout's root must be a LinearLayout, or this cast throws. Inflating with no parent
        // leaves the root without parent layout params until the activity sets it as its content
        // view.
        return new ActivityLoginBinding((LinearLayout) inflater.inflate(R.layout.activity_login, null, false));
    }

    public LinearLayout getRoot() {
        return root;
    }
}
