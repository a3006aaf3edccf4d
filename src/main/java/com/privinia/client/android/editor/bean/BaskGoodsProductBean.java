/*
 * Gson fills data.rows with one row per SPU, and each row's own rows hold its SKUs as the same
 * type, one level deep, so a list can show them nested. RowsBean is Serializable, nested rows
 * included, so a picked row can travel as an intent extra.
 */
package com.privinia.client.android.editor.bean;

import com.privinia.core.compat.common.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of search_product_spu_with_sku: product rows (a SPU with its SKUs as nested rows); a row
 * picked is handed back to the editor as the "add_goods" extra.
 */
public class BaskGoodsProductBean extends BaseBean {
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }
    }

    public static class RowsBean implements Serializable {
        public String article_id;
        public String sku_id;
        public String article_title;
        public String article_subtitle;
        public String article_pic;
        public String article_discount;
        public String time_sort;
        public List<RowsBean> rows;
        /**
         * Not read from a reply field shown here; setExpanded keeps the row's open state on the
         * row itself, so it travels with the row when serialized.
         */
        public boolean expanded;

        public String getArticle_id() {
            return article_id;
        }

        public String getSku_id() {
            return sku_id;
        }

        public String getArticle_title() {
            return article_title;
        }

        public String getArticle_subtitle() {
            return article_subtitle;
        }

        public String getArticle_pic() {
            return article_pic;
        }

        public String getArticle_discount() {
            return article_discount;
        }

        public String getTime_sort() {
            return time_sort;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public boolean isExpanded() {
            return expanded;
        }

        public void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }
    }
}
