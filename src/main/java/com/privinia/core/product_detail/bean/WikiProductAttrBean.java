/*
 * Plain data holders for the attribute picker's response. DataBean carries the spec groups, the
 * series products and the current product, and each AttrBean groups its AttrValueBean entries. The
 * int flags is_select (on values and on products) are the only fields with setters, so a caller
 * can change the shown selection locally without a new response.
 */
package com.privinia.core.product_detail.bean;

import androidx.annotation.Keep;

import com.privinia.core.compat.common.bean.BaseBean;

import java.util.List;

/**
 * The attribute picker's answer: the product's spec groups (each with its values, at most one
 * selected), the products of its series and the product the current selection names.
 */
@Keep
public class WikiProductAttrBean extends BaseBean {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    @Keep
    public static class DataBean {
        /**
         * A response without this field leaves it null, and the getters return it as is, with no
         * empty-list fallback.
         */
        public List<AttrBean> attrs;
        public List<ProductBean> products;
        public ProductBean product;

        public List<AttrBean> getAttrs() {
            return attrs;
        }

        public List<ProductBean> getProducts() {
            return products;
        }

        public ProductBean getProduct() {
            return product;
        }
    }

    @Keep
    public static class AttrBean {
        public String title;
        public List<AttrValueBean> attr_values;

        public String getTitle() {
            return title;
        }

        public List<AttrValueBean> getAttr_values() {
            return attr_values;
        }
    }

    @Keep
    public static class AttrValueBean {
        public String id;
        public String title;
        /**
         * This is an int flag, not a boolean. setIs_select lets a caller mark a value locally, and
         * nothing in this class keeps two values of one group from both being marked, so keeping
         * one per group is up to the caller.
         */
        public int is_select;
        /**
         * Read-only here: unlike is_select, it has no setter.
         */
        public int is_disabled;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getIs_select() {
            return is_select;
        }

        public void setIs_select(int is_select) {
            this.is_select = is_select;
        }

        public int getIs_disabled() {
            return is_disabled;
        }
    }

    /** A product (or sku): its page id, picture, price note, spec text and reminder price. */
    @Keep
    public static class ProductBean {
        public String hash_id;
        public String title;
        public String pro_pic;
        public String pro_price_note;
        /**
         * A single string, unlike AttrBean.attr_values, which is a list of value objects.
         */
        public String attr_values;
        public String pro_discount_price;
        public String article_url;
        /**
         * Settable like AttrValueBean.is_select, so a caller can mark one product of a list as the
         * current one.
         */
        public int is_select;

        public String getHash_id() {
            return hash_id;
        }

        public String getTitle() {
            return title;
        }

        public String getPro_pic() {
            return pro_pic;
        }

        public String getPro_price_note() {
            return pro_price_note;
        }

        public String getAttr_values() {
            return attr_values;
        }

        public String getPro_discount_price() {
            return pro_discount_price;
        }

        public String getArticle_url() {
            return article_url;
        }

        public int getIs_select() {
            return is_select;
        }

        public void setIs_select(int is_select) {
            this.is_select = is_select;
        }
    }
}
