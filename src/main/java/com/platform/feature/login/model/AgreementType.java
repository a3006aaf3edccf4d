package com.platform.feature.login.model;

/**
 * A further agreement the login screen can list after the user agreement and the privacy policy
 * (chosen by name): its title and address.
 */
public enum AgreementType {
    /**
     * Each title goes with its address. The screen picks a constant by its name, so renaming a
     * constant breaks that choice.
     */
    CHINA_MOBILE("中国移动认证服务条款", "https://wap.cmpassport.com/resources/html/contract.html"),
    CHINA_UNICOM("联通统一认证服务条款", "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html"),
    CHINA_TELECOM("天翼账号服务与隐私协议", "https://e.189.cn/sdk/agreement/detail.do");

    public final String title;
    public final String url;

    AgreementType(String title, String url) {
        this.title = title;
        this.url = url;
    }
}
