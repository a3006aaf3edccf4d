package com.privinia.saas.login.data;

/**
 * onelogin/geetest: the same login reply as the other ways in.
 */
public class OneLoginResponse extends QuickLoginBean {
}
