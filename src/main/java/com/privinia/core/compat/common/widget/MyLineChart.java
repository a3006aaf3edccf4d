package com.privinia.core.compat.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;

/**
 * The price curve's line chart (as the layouts name it).
 */
public class MyLineChart extends LineChart {

    /**
     * Only this constructor is declared; the view is made from layouts with the chart's default
     * setup.
     */
    public MyLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
