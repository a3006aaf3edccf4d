package com.privinia.core.haojia.bean;

import com.google.gson.JsonObject;
import com.privinia.core.compat.common.bean.BaseBean;

import java.util.List;

/**
 * Answer of youhui_relevant_article: the articles related to a deal.
 */
public class RelevantProductBean extends BaseBean {
    /**
     * Each row stays a raw JsonObject, so callers read its keys themselves.
     */
    public List<JsonObject> data;

    public List<JsonObject> getData() {
        return data;
    }
}
