/*
 * Gson fills data.tagInfo from the reply's tag_info object; each TagInfo field stays a string as
 * received, the total included, so a caller that needs a number must parse it.
 */
package com.privinia.client.android.community.detail.bean;

import com.google.gson.annotations.SerializedName;
import com.privinia.core.compat.common.bean.BaseBean;

/**
 * v1/cms/shequ/tag_info: a topic's header (name, article total, picture, description, background).
 */
public class TagInfoBean extends BaseBean {
    public Data data;

    public static class Data {
        @SerializedName("tag_info")
        public TagInfo tagInfo;
    }

    public static class TagInfo {
        public String name;
        public String total;
        public String image;
        public String description;
        public String bg_img;
    }
}
