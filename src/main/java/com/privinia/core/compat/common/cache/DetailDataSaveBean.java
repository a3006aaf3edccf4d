package com.privinia.core.compat.common.cache;

/**
 * A detail page's saved copy (a row of the detail cache, DetailCacheBean): the page's key
 * (typegoodidmode) and its data as JSON.
 */
public class DetailDataSaveBean {
    /**
     * The key of the cache row this copy belongs to.
     */
    public String typegoodidmode;
    public String detail_json;
    /** The article's update time when it was saved (the table's last_data). */
    public String last_data;

    /**
     * Writes last_data.
     */
    public void setLast_date(String last_data) {
        this.last_data = last_data;
    }

    public void setTypegoodidmode(String typegoodidmode) {
        this.typegoodidmode = typegoodidmode;
    }

    public String getDetail_json() {
        return detail_json;
    }

    public void setDetail_json(String detail_json) {
        this.detail_json = detail_json;
    }
}
