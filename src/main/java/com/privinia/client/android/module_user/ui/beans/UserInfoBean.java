/*
 * Plain holder: the profile fields sit in the nested Data and are read directly, with no getters.
 */
package com.privinia.client.android.module_user.ui.beans;

import com.privinia.core.compat.common.bean.BaseBean;

/**
 * homepage/index: a user's profile.
 */
public class UserInfoBean extends BaseBean {
    public Data data;

    public static class Data {
        public String privinia_id;
        public String nickname;
        public String avatar;
        public String description;
    }
}
