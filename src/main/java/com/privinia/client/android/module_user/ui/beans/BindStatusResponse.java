package com.privinia.client.android.module_user.ui.beans;

import com.privinia.core.compat.common.bean.BaseBean;

/**
 * bind/bind_status: which third-party accounts the user has bound ("1" bound).
 */
public class BindStatusResponse extends BaseBean {
    public Data data;

    public static class Data {
        public ThirdStatus third_status;
    }

    public static class ThirdStatus {
        /**
         * A string that is "1" when bound. data or third_status is null when the response leaves
         * it out.
         */
        public String weixin;
    }
}
