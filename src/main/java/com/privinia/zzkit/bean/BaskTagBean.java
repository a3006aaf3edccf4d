package com.privinia.zzkit.bean;

/**
 * Product tags laid over a post's picture or video.
 */
public class BaskTagBean {

    /**
     * One tag: what it names (data_type "0"/"1" a shop product, "2" a product with an icon, "3" a
     * custom tag), where it sits (x and y as fractions of the picture, direction 1 with the label
     * on the left of its dot) and where a tap leads.
     */
    public static class RowsBean {
        /**
         * Text compared as "0" to "3", not an int; an unknown value matches none of the kinds.
         */
        public String data_type;
        public int direction;
        /**
         * Multiply by the shown picture's size to place the dot, e.g. x 0.5 on a picture 1080 px
         * wide sits at 540 px.
         */
        public float x;
        public float y;
        public RedirData redirectDataBean;
        /**
         * Display text, never parsed as a number here.
         */
        public String pro_discount_price_custom;
        public String product_pic_url;
        public String product_title;
        public int is_wiki;

        public String getData_type() {
            return data_type;
        }

        public void setData_type(String data_type) {
            this.data_type = data_type;
        }

        public int getDirection() {
            return direction;
        }

        public void setDirection(int direction) {
            this.direction = direction;
        }

        /**
         * Every direction but 1, including the default 0, puts the label on the right.
         */
        public boolean isShowLeftLayout() {
            return direction == 1;
        }

        public float getX() {
            return x;
        }

        public void setX(float x) {
            this.x = x;
        }

        public float getY() {
            return y;
        }

        public void setY(float y) {
            this.y = y;
        }

        public RedirData getRedirectDataBean() {
            return redirectDataBean;
        }

        public void setRedirectDataBean(RedirData redirectDataBean) {
            this.redirectDataBean = redirectDataBean;
        }

        public String getPro_discount_price_custom() {
            return pro_discount_price_custom;
        }

        public void setPro_discount_price_custom(String pro_discount_price_custom) {
            this.pro_discount_price_custom = pro_discount_price_custom;
        }

        public String getProduct_pic_url() {
            return product_pic_url;
        }

        public void setProduct_pic_url(String product_pic_url) {
            this.product_pic_url = product_pic_url;
        }

        public String getProduct_title() {
            return product_title;
        }

        public void setProduct_title(String product_title) {
            this.product_title = product_title;
        }

        public int getIs_wiki() {
            return is_wiki;
        }

        public void setIs_wiki(int is_wiki) {
            this.is_wiki = is_wiki;
        }
    }
}
