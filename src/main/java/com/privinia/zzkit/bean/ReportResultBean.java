package com.privinia.zzkit.bean;

import com.privinia.core.compat.common.bean.BaseBean;

/**
 * Answer of a report: the message to show.
 */
public class ReportResultBean extends BaseBean {
    /**
     * Stays null if nothing sets it, so check getData() before reading report_msg.
     */
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public String report_msg;

        public String getReport_msg() {
            return report_msg;
        }
    }
}
