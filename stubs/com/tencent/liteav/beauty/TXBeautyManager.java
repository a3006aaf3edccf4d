/*
 * Stand-in for Tencent LiteAV's TXBeautyManager (video SDK, not served): keeps the beauty level it is given.
 */
package com.tencent.liteav.beauty;

public class TXBeautyManager {
    public float beautyLevel;

    public void setBeautyLevel(float level) {
        this.beautyLevel = level;
    }
}
