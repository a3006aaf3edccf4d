/*
 * Holds the config_app answer. Each switch is a string, and one the answer leaves out stays null.
 */
package com.privinia.zzkit.bean;

import com.google.gson.annotations.SerializedName;
import com.privinia.core.compat.common.bean.BaseBean;

/**
 * Answer of config_app: the app switches the server sets ("1" on).
 */
public class PropertiesBean extends BaseBean {
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * The JSON key is fixed here, so renaming the field doesn't change what is read.
         */
        @SerializedName("is_show_editor_button")
        public String isShowEditorButton;
        @SerializedName("is_enable_umeng_push")
        public String isEnableUmengPush;
    }
}
