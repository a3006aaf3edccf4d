/*
 * Response holder whose data.url carries the new avatar location; getData returns null when no
 * data object is present.
 */
package com.privinia.client.android.module_user.ui.beans;

import com.privinia.core.compat.common.bean.BaseBean;

/**
 * avatar/update: the uploaded avatar's url.
 */
public class UpdateAvatarResponse extends BaseBean {
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public String url;

        public String getUrl() {
            return url;
        }
    }
}
