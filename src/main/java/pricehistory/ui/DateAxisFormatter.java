/*
 * Turns x-axis values into date labels by grid step. For example, a range of 180 with 4 labels
 * gives a step of 60, so 120 becomes index 2 and shows labels[1]; an out-of-range index shows
 * nothing.
 */
package pricehistory.ui;

import java.util.List;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class DateAxisFormatter implements IAxisValueFormatter {
    public final List labels;

    public DateAxisFormatter(PriceHistoryDialog phd, List labels) {
        this.labels = labels;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // Grid step index of the value; the first grid position carries no label
        int index = Math.round(value / (axis.mAxisRange / (axis.getLabelCount() - 1)));
        return index == 0 || --index < 0 || index >= labels.size() ? "" : (String) labels.get(index);
    }
}
