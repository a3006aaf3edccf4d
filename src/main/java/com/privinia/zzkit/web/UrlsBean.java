package com.privinia.zzkit.web;

import com.privinia.core.compat.common.bean.BaseBean;
import com.privinia.zzkit.bean.RedirData;

/**
 * Answer of app_urls_handle: where a page's article link leads in the app.
 */
public class UrlsBean extends BaseBean {
    public RedirData data;

    /**
     * A plain getter for the parsed redirect; it supplies no default when the redirect is absent.
     */
    public RedirData getData() {
        return data;
    }
}
