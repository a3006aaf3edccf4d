package com.privinia.zzkit.bean;

import java.util.List;

/**
 * One report reason (report_option); a reason may hold nested reasons.
 */
public class ReportOtion {
    public String report_type;
    public String report_title;
    /**
     * Child options have the same shape as their parent, so reasons can nest to any depth.
     */
    public List<ReportOtion> child_options;

    public String getReport_type() {
        return report_type;
    }

    public String getReport_title() {
        return report_title;
    }

    public List<ReportOtion> getChild_options() {
        return child_options;
    }
}
