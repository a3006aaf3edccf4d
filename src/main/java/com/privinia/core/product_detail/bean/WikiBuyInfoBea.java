/*
 * Describes the buy sheet's answer as nested beans. DataBean holds the tab list, the product, and
 * one block per tab kind: history_price, haojia and pro_real_price. The price history nests three
 * levels deep, from HistoryPriceBean to PriceLogsBean to a list of PriceHistory periods. The deals
 * block pairs a list of HaoJiaItemBean with one MoreUrlBean. @Keep stops code shrinking from
 * removing or renaming these classes and their members, so the field names still match the
 * answer's keys.
 */
package com.privinia.core.product_detail.bean;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;
import com.privinia.core.compat.common.bean.BaseBean;

import java.util.List;

/**
 * The buy sheet's answer (wiki_buy): its tabs, the product shown at the sheet's top and, per
 * tab_type, the price history with the reminder (history_price), the deals (haojia) or the live
 * shop prices (price).
 */
@Keep
public class WikiBuyInfoBea extends BaseBean {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public boolean isSuccess() {
        // True only when BaseBean's error_code is 0. Even then data can be null, so check getData
        // as well.
        return error_code == 0;
    }

    @Keep
    public static class DataBean {
        public List<TabDataBean> tab_data;
        /**
         * product and dingyue share WikiProductAttrBean.ProductBean, so the top of the sheet and
         * the reminder read the same shape.
         */
        public WikiProductAttrBean.ProductBean product;
        public HistoryPriceBean history_price;
        public HaojiaBean haojia;
        /**
         * Unlike the other blocks, its type is declared in a separate file.
         */
        public ProRealPriceBean pro_real_price;

        public List<TabDataBean> getTab_data() {
            return tab_data;
        }

        public WikiProductAttrBean.ProductBean getProduct() {
            return product;
        }

        public HistoryPriceBean getHistory_price() {
            return history_price;
        }

        public HaojiaBean getHaojia() {
            return haojia;
        }

        public ProRealPriceBean getPro_real_price() {
            return pro_real_price;
        }
    }

    /** One tab of the sheet: its title and the tab_type its page asks for. */
    @Keep
    public static class TabDataBean {
        public String title;
        public String tab_type;

        public String getTitle() {
            return title;
        }

        public String getTab_type() {
            return tab_type;
        }
    }

    /** Price logs with the reminder the user can subscribe to (dingyue). */
    @Keep
    public static class HistoryPriceBean {
        public PriceLogsBean price_logs;
        /**
         * Has the same type as the sheet's product, not a reminder-specific bean.
         */
        public WikiProductAttrBean.ProductBean dingyue;

        public PriceLogsBean getPrice_logs() {
            return price_logs;
        }

        public WikiProductAttrBean.ProductBean getDingyue() {
            return dingyue;
        }
    }

    @Keep
    public static class PriceLogsBean {
        /**
         * Kept as the answer's string. Nothing here parses it as a number.
         */
        public String price_avg;
        public List<PriceHistory> price_history;

        public String getPrice_avg() {
            return price_avg;
        }

        public List<PriceHistory> getPrice_history() {
            return price_history;
        }
    }

    /** One period of the chart: points (spot_list) per date, axis labels and the price range. */
    @Keep
    public static class PriceHistory {
        public String title;
        /**
         * Stays a raw string, and nothing here turns it into a boolean.
         */
        public String is_default;
        /**
         * These four lists are read independently. Nothing here keeps them the same length or
         * pairs their entries.
         */
        public List<String> spot_list;
        public List<String> date_list;
        public List<String> data_list;
        public List<String> price_list;
        /**
         * Both bounds are strings, and nothing here checks that price_min is below price_max.
         */
        public String price_max;
        public String price_min;

        public String getTitle() {
            return title;
        }

        public String getIs_default() {
            return is_default;
        }

        public List<String> getSpot_list() {
            return spot_list;
        }

        public List<String> getDate_list() {
            return date_list;
        }

        public List<String> getData_list() {
            return data_list;
        }

        public List<String> getPrice_list() {
            return price_list;
        }

        public String getPrice_max() {
            return price_max;
        }

        public String getPrice_min() {
            return price_min;
        }
    }

    @Keep
    public static class HaojiaBean {
        public List<HaoJiaItemBean> list;
        public MoreUrlBean more_url;

        public List<HaoJiaItemBean> getList() {
            return list;
        }

        public MoreUrlBean getMore_url() {
            return more_url;
        }
    }

    @Keep
    public static class MoreUrlBean {
        /**
         * title has no getter, so it is reachable only through the public field.
         */
        public String title;
        /**
         * Left as an unparsed JsonObject, so any keys the answer sends are kept as they are.
         */
        public JsonObject redirect_data;

        public JsonObject getRedirect_data() {
            return redirect_data;
        }
    }

    /** A deal of the product. */
    @Keep
    public static class HaoJiaItemBean {
        public String article_id;
        public String article_title;
        public String article_subtitle;
        public String article_pic;
        public String article_price;
        /**
         * Already formatted by the answer. Nothing here parses or reformats the date.
         */
        public String article_format_date;
        public String article_mall;
        public String article_channel;
        public String article_channel_name;
        /**
         * Kept as a raw JsonObject, like the other redirect_data fields in this answer.
         */
        public JsonObject redirect_data;

        public String getArticle_id() {
            return article_id;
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

        public String getArticle_price() {
            return article_price;
        }

        public String getArticle_format_date() {
            return article_format_date;
        }

        public String getArticle_mall() {
            return article_mall;
        }

        public String getArticle_channel() {
            return article_channel;
        }

        public String getArticle_channel_name() {
            return article_channel_name;
        }

        public JsonObject getRedirect_data() {
            return redirect_data;
        }
    }
}
