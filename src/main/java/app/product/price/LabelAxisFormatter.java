/*
 * Turns a chart x-axis value into a label taken from the supplied list.
 */
package app.product.price;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

/**
 * 自定义X轴加载数据函数
 * <p>
 * value / (axisRange / (entryCount - 1)) 四舍五入后减 1 作为下标从数据源取值作为标签，
 * 下标越界时返回空串。
 */
public class LabelAxisFormatter implements IAxisValueFormatter {

    public final List labels;

    public LabelAxisFormatter(PriceRemindFragment fragment, List labels) {
        this.labels = labels;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {

        // With mAxisRange 60 and 4 labels the step is 20, so value 40 gives idx 2 and label index
        // 1. An idx of 0 always yields an empty label.
        int idx = Math.round(value / (axis.mAxisRange / (axis.getLabelCount() - 1)));
        if (idx == 0 || idx - 1 < 0 || idx - 1 >= labels.size()) {
            return "";
        } else {
            return (String) labels.get(idx - 1);
        }
    }
}
