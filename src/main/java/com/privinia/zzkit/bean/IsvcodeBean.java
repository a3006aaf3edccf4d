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

    public static class Data {
        public String link;
        public String link_type;
        public String sub_type;
        public String scheme_url;
        public String isv_code;
        public String mopenbp9;
        public String mopenbp10;
        public String pid;
        public String taobao_id;
        public String taobao_shopid;
        public String taobao_sellerid;

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getLink_type() {
            return link_type;
        }

        public void setLink_type(String link_type) {
            this.link_type = link_type;
        }

        public String getSub_type() {
            return sub_type;
        }

        public void setSub_type(String sub_type) {
            this.sub_type = sub_type;
        }

        public String getScheme_url() {
            return scheme_url;
        }

        public void setScheme_url(String scheme_url) {
            this.scheme_url = scheme_url;
        }

        public String getIsv_code() {
            return isv_code;
        }

        public void setIsv_code(String isv_code) {
            this.isv_code = isv_code;
        }

        public String getMopenbp9() {
            return mopenbp9;
        }

        public void setMopenbp9(String mopenbp9) {
            this.mopenbp9 = mopenbp9;
        }

        public String getMopenbp10() {
            return mopenbp10;
        }

        public void setMopenbp10(String mopenbp10) {
            this.mopenbp10 = mopenbp10;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getTaobao_id() {
            return taobao_id;
        }

        public void setTaobao_id(String taobao_id) {
            this.taobao_id = taobao_id;
        }

        public String getTaobao_shopid() {
            return taobao_shopid;
        }

        public void setTaobao_shopid(String taobao_shopid) {
            this.taobao_shopid = taobao_shopid;
        }

        public String getTaobao_sellerid() {
            return taobao_sellerid;
        }

        public void setTaobao_sellerid(String taobao_sellerid) {
            this.taobao_sellerid = taobao_sellerid;
        }
    }
}
