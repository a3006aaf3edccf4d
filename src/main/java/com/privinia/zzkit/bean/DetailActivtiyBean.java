package com.privinia.zzkit.bean;

import com.google.gson.JsonObject;

/**
 * A coupon/activity of a deal (article_coupon): type 3 is a code coupon whose subtitle is the code;
 * the others open their redirect_data.
 */
public class DetailActivtiyBean {
    public String id;
    /**
     * Only 3 is a code coupon; then subtitle holds the code rather than a caption.
     */
    public int type;
    public String title;
    public String subtitle;
    public String coupon_type;
    /**
     * Raw JSON kept unparsed; read it field by field.
     */
    public JsonObject redirect_data;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getCoupon_type() {
        return coupon_type;
    }

    public JsonObject getRedirect_data() {
        return redirect_data;
    }
}
