package com.privinia.core.product_detail.bean;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;

import java.util.List;

/** Live shop prices of a product: one row per shop offer. */
@Keep
public class ProRealPriceBean {
    public List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    @Keep
    public static class RowsBean {
        public String mall_pic;
        public String article_title;
        /**
         * The price is kept as text, so parse it before comparing.
         */
        public String article_price;
        /** "1" when the offer ships from abroad; gfw_note then says so. */
        public String is_gfw;
        public String gfw_note;
        /**
         * The row's redirect_data stays raw JSON and is separate from its coupon's.
         */
        public JsonObject redirect_data;
        /** The shop's coupon, when it has one. */
        public PopBean pop;

        public String getMall_pic() {
            return mall_pic;
        }

        public String getArticle_title() {
            return article_title;
        }

        public String getArticle_price() {
            return article_price;
        }

        public String getIs_gfw() {
            return is_gfw;
        }

        public String getGfw_note() {
            return gfw_note;
        }

        public JsonObject getRedirect_data() {
            return redirect_data;
        }

        public PopBean getPop() {
            return pop;
        }
    }

    /** A coupon to pick up: its text, the pick-up label and where it leads. */
    @Keep
    public static class PopBean {
        public String title;
        public String button;
        /**
         * The coupon's own target, separate from its row's redirect_data.
         */
        public JsonObject redirect_data;

        public String getTitle() {
            return title;
        }

        public String getButton() {
            return button;
        }

        public JsonObject getRedirect_data() {
            return redirect_data;
        }
    }
}
