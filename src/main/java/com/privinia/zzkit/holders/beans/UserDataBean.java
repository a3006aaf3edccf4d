/*
 * Author fields of a feed card, returned exactly as read. anonymous is the only int and reads 0
 * when absent, while every other field is a String that reads null when absent.
 */
package com.privinia.zzkit.holders.beans;

/**
 * The author shown on a feed card.
 */
public class UserDataBean {
    public String referrals;
    public String avatar;
    public String official_auth_icon;
    public String privinia_id;
    public String level;
    public int anonymous;
    public String nickname;

    public String getReferrals() {
        return referrals;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getOfficial_auth_icon() {
        return official_auth_icon;
    }

    public String getPrivinia_id() {
        return privinia_id;
    }

    public String getLevel() {
        return level;
    }

    public int getAnonymous() {
        return anonymous;
    }

    public String getNickname() {
        return nickname;
    }
}
