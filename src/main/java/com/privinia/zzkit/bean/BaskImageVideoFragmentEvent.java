package com.privinia.zzkit.bean;

/**
 * Posted by the picture/video browser when its page at pos must bring its mute state and tag
 * visibility in line with the browser's.
 */
public class BaskImageVideoFragmentEvent {
    /**
     * Index of the browser page addressed; other pages are not meant.
     */
    public final int pos;

    public BaskImageVideoFragmentEvent(int pos) {
        this.pos = pos;
    }

    public int getPos() {
        return pos;
    }
}
