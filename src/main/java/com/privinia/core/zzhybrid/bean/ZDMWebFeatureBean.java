package com.privinia.core.zzhybrid.bean;

/**
 * A page's zdm_feature parameter (JSON): th 1 draws the page under a transparent status bar, tt 1
 * dark title and icons on it, mt 1 a dark toolbar, bc the toolbar colour, st the menu (0 browser
 * menu, 1 none, 2 share only).
 */
public class ZDMWebFeatureBean {
    /**
     * Each field is 0 (bc null) until set, so 0 is each flag's default.
     */
    public int th;
    public int tt;
    public int mt;
    public int st;
    public String bc;

    public int getTh() {
        return th;
    }

    public int getTt() {
        return tt;
    }

    public int getMt() {
        return mt;
    }

    public int getSt() {
        return st;
    }

    public String getBc() {
        return bc;
    }
}
