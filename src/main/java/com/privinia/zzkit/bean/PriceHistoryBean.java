/*
 * Holds a deal's price history for the price curve dialog. Every value stays a string or a raw
 * JsonObject, so nothing is parsed or checked here, and prices and dates reach the reader as the
 * answer wrote them. Nested classes hold the related articles, the "more" link and one entry per
 * charted period, and each is reached through the outer bean's getters.
 */
package com.privinia.zzkit.bean;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * A deal's price history (haojia_price_history): the usual or lowest price, three periods of
 * price points (180/60/30 days), related articles and a "more" link.
 */
public class PriceHistoryBean {
    public String title;
    public String frequent_price;
    /**
     * Prefix and currency are kept apart from the amounts, so whoever shows a price joins them.
     */
    public String price_prefix;
    public String price_currency;
    public String price_min_date;
    public String price_min;
    public List<AboutArticle> about_article;
    public MoreInfo moreinfo;
    /**
     * One entry per period, in the order the answer lists them; nothing here sorts or filters
     * them.
     */
    public List<PriceHistory> price_history;

    public String getTitle() {
        return title;
    }

    public String getFrequent_price() {
        return frequent_price;
    }

    public String getPrice_prefix() {
        return price_prefix;
    }

    public String getPrice_currency() {
        return price_currency;
    }

    public String getPrice_min_date() {
        return price_min_date;
    }

    public String getPrice_min() {
        return price_min;
    }

    public List<AboutArticle> getAbout_article() {
        return about_article;
    }

    public MoreInfo getMoreinfo() {
        return moreinfo;
    }

    public List<PriceHistory> getPrice_history() {
        return price_history;
    }

    public static class AboutArticle {
        public String article_title;
        public String article_sub_title;
        public String article_format_date;
        /**
         * Kept as a raw JsonObject rather than a RedirData, so callers read its keys themselves.
         */
        public JsonObject redirect_data;

        public String getArticle_title() {
            return article_title;
        }

        public String getArticle_sub_title() {
            return article_sub_title;
        }

        public String getArticle_format_date() {
            return article_format_date;
        }

        public JsonObject getRedirect_data() {
            return redirect_data;
        }
    }

    public static class MoreInfo {
        public String title;
        /**
         * A raw JsonObject, like the redirect_data of AboutArticle.
         */
        public JsonObject redirect_data;

        public String getTitle() {
            return title;
        }

        public JsonObject getRedirect_data() {
            return redirect_data;
        }
    }

    /** One period: the points (spot_list), their dates, the axis labels, the y-axis steps and range. */
    public static class PriceHistory {
        /**
         * Kept as the answer's string; nothing here turns it into a boolean.
         */
        public String is_default;
        /**
         * Read side by side with date_list: a point and its date share an index.
         */
        public List<String> spot_list;
        public List<String> date_list;
        public List<String> data_list;
        public List<String> price_list;
        /**
         * Strings, so a reader has to parse them and decide what an empty or missing value means.
         */
        public String price_max;
        public String price_min;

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
}
