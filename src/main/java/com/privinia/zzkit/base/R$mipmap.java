/*
 * Maps twelve mipmap names to int resource IDs from 2131689472 to 2131689484, all above R$layout's
 * highest value of 2131558930, so no ID here repeats one there.
 */
package com.privinia.zzkit.base;

public final class R$mipmap {
    public static final int gt3logogray = 2131689472;
    public static final int gt3logogreen = 2131689473;
    public static final int gt3logored = 2131689474;
    public static final int ic_launcher = 2131689475;
    /**
     * 2131689477 is two above 2131689475 on the line before, so neighbours here are not always one
     * apart either.
     */
    public static final int ic_launcher_round = 2131689477;
    public static final int zdmweb_back = 2131689478;
    public static final int zdmweb_close = 2131689479;
    public static final int zdmweb_cover = 2131689480;
    public static final int zdmweb_more = 2131689481;
    public static final int zdmweb_refresh = 2131689482;
    public static final int zdmweb_share = 2131689483;
    public static final int zdmweb_show = 2131689484;
}
