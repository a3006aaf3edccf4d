package com.privinia.library.superplayer.model.entity;

/**
 * Whether the viewer has praised and collected the video.
 */
public class InteractiveData {
    /**
     * Both false until set, so a missing value reads as not praised or collected.
     */
    public boolean videoPraise;
    public boolean videoCollect;

    public boolean isVideoPraise() {
        return videoPraise;
    }

    public boolean isVideoCollect() {
        return videoCollect;
    }
}
