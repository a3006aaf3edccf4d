package com.privinia.saas.login.data;

/**
 * What the app hands the login module when it starts (LoginManager.init2): its icon, project id, the
 * OneLogin app id and dialog title, and the titles and addresses of the agreements the login screen
 * links to (null: the login screen's own).
 */
public class ZDMUserConfig {
    public int applicationIcon;
    public String projectId;
    public String geeTestOneLoginAppId;
    public String oneloginDialogTitle;
    public String appUserAgreementTitle;
    public String appUserAgreementUrl;
    public String appInformationProtectionPolicyTitle;
    public String appInformationProtectionPolicyUrl;

    /**
     * Only the icon and project id are required. Every other field stays null unless assigned, and
     * null agreements fall back to the login screen's own.
     */
    public ZDMUserConfig(int applicationIcon, String projectId) {
        this.applicationIcon = applicationIcon;
        this.projectId = projectId;
    }

    public int getApplicationIcon() {
        return applicationIcon;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getGeeTestOneLoginAppId() {
        return geeTestOneLoginAppId;
    }

    public String getOneloginDialogTitle() {
        return oneloginDialogTitle;
    }

    public String getAppUserAgreementTitle() {
        return appUserAgreementTitle;
    }

    public String getAppUserAgreementUrl() {
        return appUserAgreementUrl;
    }

    public String getAppInformationProtectionPolicyTitle() {
        return appInformationProtectionPolicyTitle;
    }

    public String getAppInformationProtectionPolicyUrl() {
        return appInformationProtectionPolicyUrl;
    }
}
