/*
 * Models a product detail payload as a tree of plain data holders. The outer bean wraps one
 * DetailDataBean, which points to a brand, a mall info block with one row, a bijia module holding
 * a ProRealPriceBean, and lists of opinion cards and categories. No class here has logic beyond
 * field access, so data goes in by filling the public fields or calling setters and comes out by
 * reading them back. Every class is annotated @Keep, and every nested class is static, so each can
 * be created on its own without an outer instance.
 */
package com.privinia.core.product_detail.bean;

import androidx.annotation.Keep;

import com.privinia.core.compat.common.bean.BaseBean;

import java.util.List;
import java.util.Map;

@Keep
public class WikiProductDetailBean extends BaseBean {

    /**
     * Stays null until it is set, so readers of getData must handle a missing payload before
     * touching any nested field.
     */
    public DetailDataBean data;

    public DetailDataBean getData() {
        return data;
    }

    public void setData(DetailDataBean data) {
        this.data = data;
    }

    @Keep
    public static class DetailDataBean {

        /**
         * Both identifiers are plain Strings with no format check, so an empty or null value
         * passes through unchanged.
         */
        public String pro_id;
        public String pro_hash_id;
        public String article_channel_id;
        public String article_channel_name;
        public String article_title;
        public BrandBean article_brand;
        /**
         * These four values are Strings, so any numeric use must parse them and handle null or
         * non-numeric text first.
         */
        public String article_comment;
        public String article_worthy;
        public String article_unworthy;
        public String article_collection;
        public String article_url;
        /**
         * The share fields are independent Strings, and none is derived from another or from
         * article_title, so each must be set on its own.
         */
        public String share_pic;
        public String share_pic_title;
        public String share_reward;
        public String share_sub_title;
        public String share_title;
        /**
         * Kept as text rather than a number, so comparisons or sums need parsing first.
         */
        public String article_price;
        public String focus_pic;
        /**
         * This is the only primitive field in the class: it can never be null and reads 0 when
         * never set, so 0 cannot be told apart from a missing value.
         */
        public int pro_type;
        public String html5_content;
        /**
         * Nested beans default to null when absent, so callers must null-check bijia_module and
         * mall_info before reading their inner fields.
         */
        public BijiaModuleBean bijia_module;
        public MallInfoBean mall_info;
        /**
         * A String rather than a boolean, so callers decide its truth by comparing text, and null
         * and empty are both possible.
         */
        public String is_show_interaction;
        /**
         * Both lists may be null or empty, and the getters hand back the stored list itself, so
         * changes made through them change this bean.
         */
        public List<WikiCardOpinionBean> wiki_card_opinion;
        public List<CategoryBean> category_list;

        /**
         * Each getter and setter below reads or writes its field directly with no checks or
         * copies, so they behave exactly like direct field access.
         */
        public String getPro_id() {
            return pro_id;
        }

        public void setPro_id(String pro_id) {
            this.pro_id = pro_id;
        }

        public String getPro_hash_id() {
            return pro_hash_id;
        }

        public void setPro_hash_id(String pro_hash_id) {
            this.pro_hash_id = pro_hash_id;
        }

        public String getArticle_channel_id() {
            return article_channel_id;
        }

        public void setArticle_channel_id(String article_channel_id) {
            this.article_channel_id = article_channel_id;
        }

        public String getArticle_channel_name() {
            return article_channel_name;
        }

        public void setArticle_channel_name(String article_channel_name) {
            this.article_channel_name = article_channel_name;
        }

        public String getArticle_title() {
            return article_title;
        }

        public void setArticle_title(String article_title) {
            this.article_title = article_title;
        }

        public BrandBean getArticle_brand() {
            return article_brand;
        }

        public void setArticle_brand(BrandBean article_brand) {
            this.article_brand = article_brand;
        }

        public String getArticle_comment() {
            return article_comment;
        }

        public void setArticle_comment(String article_comment) {
            this.article_comment = article_comment;
        }

        public String getArticle_worthy() {
            return article_worthy;
        }

        public void setArticle_worthy(String article_worthy) {
            this.article_worthy = article_worthy;
        }

        public String getArticle_unworthy() {
            return article_unworthy;
        }

        public void setArticle_unworthy(String article_unworthy) {
            this.article_unworthy = article_unworthy;
        }

        public String getArticle_collection() {
            return article_collection;
        }

        public void setArticle_collection(String article_collection) {
            this.article_collection = article_collection;
        }

        public String getArticle_url() {
            return article_url;
        }

        public void setArticle_url(String article_url) {
            this.article_url = article_url;
        }

        public String getShare_pic() {
            return share_pic;
        }

        public void setShare_pic(String share_pic) {
            this.share_pic = share_pic;
        }

        public String getShare_pic_title() {
            return share_pic_title;
        }

        public void setShare_pic_title(String share_pic_title) {
            this.share_pic_title = share_pic_title;
        }

        public String getShare_reward() {
            return share_reward;
        }

        public void setShare_reward(String share_reward) {
            this.share_reward = share_reward;
        }

        public String getShare_sub_title() {
            return share_sub_title;
        }

        public void setShare_sub_title(String share_sub_title) {
            this.share_sub_title = share_sub_title;
        }

        public String getShare_title() {
            return share_title;
        }

        public void setShare_title(String share_title) {
            this.share_title = share_title;
        }

        public String getArticle_price() {
            return article_price;
        }

        public void setArticle_price(String article_price) {
            this.article_price = article_price;
        }

        public String getFocus_pic() {
            return focus_pic;
        }

        public void setFocus_pic(String focus_pic) {
            this.focus_pic = focus_pic;
        }

        public int getPro_type() {
            return pro_type;
        }

        public void setPro_type(int pro_type) {
            this.pro_type = pro_type;
        }

        public String getHtml5_content() {
            return html5_content;
        }

        public void setHtml5_content(String html5_content) {
            this.html5_content = html5_content;
        }

        public BijiaModuleBean getBijia_module() {
            return bijia_module;
        }

        public void setBijia_module(BijiaModuleBean bijia_module) {
            this.bijia_module = bijia_module;
        }

        public MallInfoBean getMall_info() {
            return mall_info;
        }

        public void setMall_info(MallInfoBean mall_info) {
            this.mall_info = mall_info;
        }

        public String getIs_show_interaction() {
            return is_show_interaction;
        }

        public void setIs_show_interaction(String is_show_interaction) {
            this.is_show_interaction = is_show_interaction;
        }

        public List<WikiCardOpinionBean> getWiki_card_opinion() {
            return wiki_card_opinion;
        }

        public void setWiki_card_opinion(List<WikiCardOpinionBean> wiki_card_opinion) {
            this.wiki_card_opinion = wiki_card_opinion;
        }

        public List<CategoryBean> getCategory_list() {
            return category_list;
        }

        public void setCategory_list(List<CategoryBean> category_list) {
            this.category_list = category_list;
        }

    }

    /**
     * Has a single field, reached through getBijia_module().getPro_real_price() with a null check
     * at each step.
     */
    @Keep
    public static class BijiaModuleBean {

        public ProRealPriceBean pro_real_price;

        public ProRealPriceBean getPro_real_price() {
            return pro_real_price;
        }

        public void setPro_real_price(ProRealPriceBean pro_real_price) {
            this.pro_real_price = pro_real_price;
        }
    }

    @Keep
    public static class MallInfoBean {

        public RowsBeanX rows;
        /**
         * A String-to-String map with no fixed set of keys in this class; it is stored and
         * returned by reference.
         */
        public Map<String, String> redirect_data;

        public RowsBeanX getRows() {
            return rows;
        }

        public void setRows(RowsBeanX rows) {
            this.rows = rows;
        }

        public Map<String, String> getRedirect_data() {
            return redirect_data;
        }

        public void setRedirect_data(Map<String, String> redirect_data) {
            this.redirect_data = redirect_data;
        }

        /**
         * Holds the single row of mall info, and every field is a String, so follow_num must be
         * parsed before any numeric use.
         */
        @Keep
        public static class RowsBeanX {

            public String artilce_pic;
            public String article_content;
            public String article_id;
            public String article_name;
            public String follow_num;

            public String getArtilce_pic() {
                return artilce_pic;
            }

            public void setArtilce_pic(String artilce_pic) {
                this.artilce_pic = artilce_pic;
            }

            public String getArticle_content() {
                return article_content;
            }

            public void setArticle_content(String article_content) {
                this.article_content = article_content;
            }

            public String getArticle_id() {
                return article_id;
            }

            public void setArticle_id(String article_id) {
                this.article_id = article_id;
            }

            public String getArticle_name() {
                return article_name;
            }

            public void setArticle_name(String article_name) {
                this.article_name = article_name;
            }

            public String getFollow_num() {
                return follow_num;
            }

            public void setFollow_num(String follow_num) {
                this.follow_num = follow_num;
            }
        }
    }

    /**
     * One entry of the wiki_card_opinion list, carrying a type and a title as free text, with no
     * fixed set of type values defined here.
     */
    @Keep
    public static class WikiCardOpinionBean {

        public String type;
        public String title;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Its article_title is a separate field from the one in DetailDataBean, so setting one does
     * not change the other.
     */
    @Keep
    public static class BrandBean {

        public String article_logo_url;
        public String article_title;
        /**
         * Has the same Map<String, String> shape as MallInfoBean.redirect_data, held in its own
         * field.
         */
        public Map<String, String> redirect_data;

        public String getArticle_logo_url() {
            return article_logo_url;
        }

        public void setArticle_logo_url(String article_logo_url) {
            this.article_logo_url = article_logo_url;
        }

        public String getArticle_title() {
            return article_title;
        }

        public void setArticle_title(String article_title) {
            this.article_title = article_title;
        }

        public Map<String, String> getRedirect_data() {
            return redirect_data;
        }

        public void setRedirect_data(Map<String, String> redirect_data) {
            this.redirect_data = redirect_data;
        }
    }

    /**
     * One entry of category_list; id is a String, so ids compare by text, not by numeric value.
     */
    @Keep
    public static class CategoryBean {

        public String id;
        public String title;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
