package com.privinia.core.product_detail.bean;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;
import com.privinia.core.compat.common.bean.BaseBean;

/** A glossary term of the product page (mingci_show): title, explanation and its full entry's link. */
@Keep
public class WikiNounInfoBean extends BaseBean {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    @Keep
    public static class DataBean {
        public String title;
        public String intro;
        /**
         * Kept as raw JSON rather than a typed bean, so whatever fields the link carries pass on
         * unparsed.
         */
        public JsonObject redirect_data;

        public String getTitle() {
            return title;
        }

        public String getIntro() {
            return intro;
        }

        public JsonObject getRedirect_data() {
            return redirect_data;
        }
    }
}
