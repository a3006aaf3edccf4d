package com.privinia.zzkit.bean;

/**
 * Answer of the urls endpoint for a scanned QR link: error_code 0 with the link's redirect data.
 */
public class QRGetInfoBean {
    /**
     * Not a BaseBean, so it carries its own error_code and error_msg. Only 0 means the data holds
     * a link.
     */
    public int error_code;
    public String error_msg;
    public RedirData data;

    public int getError_code() {
        return error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public RedirData getData() {
        return data;
    }
}
