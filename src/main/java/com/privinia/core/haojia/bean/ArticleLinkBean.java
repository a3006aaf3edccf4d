package com.privinia.core.haojia.bean;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * One shop link of a deal (article_link_list), as the buy sheet shows it.
 */
public class ArticleLinkBean {
    /**
     * Only direct_link_type has a getter. redirect_data and sub_rows stay raw JSON for callers to
     * read.
     */
    public String name;
    public String direct_link_type;
    public String direct_link_title;
    public JsonObject redirect_data;
    public int has_lijin;
    public String has_vip_allowance;
    public String hongbao_name;
    public JsonArray sub_rows;

    public String getDirect_link_type() {
        return direct_link_type;
    }
}
