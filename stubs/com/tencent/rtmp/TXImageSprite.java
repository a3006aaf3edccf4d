/*
 * Stand-in for Tencent LiteAV's TXImageSprite (video SDK, not served): seek-bar thumbnails from a sprite sheet.
 * It keeps the VTT and image urls it is given; with nothing downloaded it has no thumbnail to cut.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.List;

public class TXImageSprite {
    public String vttUrl;
    public List<String> imageUrls;

    public TXImageSprite(Context context) {
    }

    public void setVTTUrlAndImageUrls(String vttUrl, List<String> imageUrls) {
        this.vttUrl = vttUrl;
        this.imageUrls = imageUrls;
    }

    public Bitmap getThumbnail(float seconds) {
        return null;
    }

    public void release() {
        vttUrl = null;
        imageUrls = null;
    }
}
