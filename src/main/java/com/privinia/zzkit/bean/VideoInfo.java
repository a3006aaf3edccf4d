package com.privinia.zzkit.bean;

/**
 * The video of a deal page (video_info): its url and size, the size given as strings.
 */
public class VideoInfo {
    public String play_url;
    /**
     * Width and high are strings, so they have to be parsed before any size arithmetic.
     */
    public String width;
    public String high;

    public String getPlay_url() {
        return play_url;
    }

    public String getWidth() {
        return width;
    }

    public String getHigh() {
        return high;
    }
}
