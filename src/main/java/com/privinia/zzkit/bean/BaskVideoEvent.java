package com.privinia.zzkit.bean;

/**
 * A post's video state handed back from the picture/video browser: muted ("1" muted, "0" sound on)
 * and the position reached in seconds (null when only the mute state changed).
 */
public class BaskVideoEvent {
    /**
     * Both are strings, so compare with "1" and "0" rather than as booleans.
     */
    public final String muted;
    public final String duration;

    public BaskVideoEvent(String muted, String duration) {
        this.muted = muted;
        this.duration = duration;
    }

    public String getMuted() {
        return muted;
    }

    public String getDuration() {
        return duration;
    }
}
