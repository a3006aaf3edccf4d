/*
 * Reply of the user-info request. Read the account through getData().getAccount() only after
 * isSuccess() holds and data is not null.
 */
package com.privinia.saas.login.data;

/**
 * info/index: the signed-in user's account.
 */
public class UserInfoBean extends SaaSLoginBaseBean {
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public UserBaseInfoBean account;

        public UserBaseInfoBean getAccount() {
            return account;
        }
    }
}
