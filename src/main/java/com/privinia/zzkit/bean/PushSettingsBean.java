package com.privinia.zzkit.bean;

import com.privinia.core.compat.common.bean.BaseBean;

/**
 * Answer of update_set, the push setting stored for this device.
 */
public class PushSettingsBean extends BaseBean {
    public Data data;

    public static class Data {
        public String device;
        public String device_type;
        /**
         * Text, not a boolean; compare the string.
         */
        public String is_push;
    }
}
