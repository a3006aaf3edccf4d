package com.privinia.zzkit.bean;

import com.privinia.core.compat.common.bean.BaseBean;

/**
 * Answer of haojia_price_history: the deal's price history, as the price curve dialog shows it.
 */
public class HaojiaPriceHistoryBean extends BaseBean {
    /**
     * No defaults are filled: a missing data or history stays null, so check both.
     */
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public PriceHistoryBean haojia_price_history;

        public PriceHistoryBean getHaojia_price_history() {
            return haojia_price_history;
        }
    }
}
