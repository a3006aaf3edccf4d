// Stand-in for MPAndroidChart (com.github.mikephil.charting, served only by JitPack): the members the app calls; the chart draws the line data it is given.
package com.github.mikephil.charting.data;

public class Entry {
    public float x;
    public float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
