package com.privinia.zzkit.bean;

import com.privinia.core.compat.common.bean.BaseBean;

/**
 * Answer of isvcode_saas: the shop codes and, where the server rewrites it, the link to open.
 */
public class IsvcodeBean extends BaseBean {
    public Data data;

    public Data getData() {
        return data;
    }

    /** The same fields as a link (RedirData): the shop codes and the link the server may rewrite. */
    public static class Data extends RedirData {
    }
}
