// Stand-in for MPAndroidChart (com.github.mikephil.charting, served only by JitPack): the members the app calls; the chart draws the line data it is given.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface ILineDataSet {
    List<Entry> getValues();

    int getColor();

    float getLineWidth();
}
