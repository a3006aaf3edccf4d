package com.privinia.saas.login.data;

/**
 * third/weixin: the same login reply as the other ways in.
 */
public class ThirdPartyLoginResponse extends QuickLoginBean {
}
