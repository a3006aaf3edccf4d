/*
 * A line-chart marker that shows the x label and y value of the touched point beside an icon
 * centred on that point. The constructor inflates the marker layout and turns a drawable into a
 * bitmap. refreshContent then fills the text, measures the view and lays it out at its natural
 * size, which draw relies on for getWidth and getHeight. draw places the box below the point when
 * there is too little room above it, and otherwise above it. Near either edge it shifts the box
 * sideways so it stays within the chart's width.
 */
package com.privinia.core.compat.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.privinia.core.compat.R;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointF;

import java.text.DecimalFormat;
import java.util.List;

public class LineChartMarkView extends MarkerView {

    /**
     * One label per x index; refreshContent looks it up by the entry's x cast to int, so it needs
     * an element for every x shown.
     */
    public List<String> xLabels;
    public Bitmap iconBitmap;
    public int iconWidth;
    public int iconHeight;
    public TextView tipsText;


    /**
     * These pixel sizes are fixed once, from dp, when the object is built; field initializers run
     * after the super constructor, so getResources is already usable.
     */
    public final int markerGap = dpToPx(15);
    public final int arrowWidth = dpToPx(15);
    public final float arrowPadding = dpToPx(2);
    public final float arrowInset = dpToPx(15);

    public LineChartMarkView(Context context, List<String> xLabels) {
        super(context, R.layout.wiki_marker_view_shop_line);
        new DecimalFormat("0.00");
        tipsText = findViewById(R.id.tv_tips);

        // Above API 21 the drawable is rasterised at its intrinsic size; otherwise a separate
        // bitmap resource is decoded.
        if (Build.VERSION.SDK_INT > 21) {
            Drawable drawable = context.getDrawable(R.drawable.ic_brightness_curve_point);
            iconBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(iconBitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        } else {
            iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_red_circle);
        }
        // The icon size is cached for centring the icon in draw and for the room-above test.
        iconWidth = iconBitmap.getWidth();
        iconHeight = iconBitmap.getHeight();
        this.xLabels = xLabels;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        Chart chartView = getChartView();
        if (chartView instanceof LineChart) {
            LineChart lineChart = (LineChart) chartView;
            List datasets = lineChart.getLineData().getDataSets();
            // Each data set overwrites the text, so with several sets only the last set's value at
            // this x is shown.
            for (int i = 0; i < datasets.size(); i++) {
                ILineDataSet dataSetByIndex = (ILineDataSet) datasets.get(i);
                // The set's values are looked up by the entry's x as a list position, which
                // requires x values to run 0, 1, 2 and so on.
                Entry entry = (Entry) dataSetByIndex.getValues().get(((int) e.getX()));
                Float data = entry.getY();
                // Whole values print without decimals: 12.0 shows as ¥12 and 12.5 as ¥12.5.
                if (data - data.intValue() == 0) {
                    tipsText.setText(xLabels.get(((int) e.getX())) + "  ¥" + data.intValue());
                } else {
                    tipsText.setText(xLabels.get(((int) e.getX())) + "  ¥" + data);
                }
            }
        }

        // UNSPECIFIED lets the view take the size its text needs, and layout fixes that size so
        // getWidth and getHeight are valid in draw.
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    public MPPointF getOffset() {
        // Centres the marker horizontally just above the point; draw reaches this offset only
        // through getOffsetForDrawingAtPoint when there is no chart view.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        ViewGroup chartView = getChartView();
        //getChartView()获取不到时按默认方式绘制
        if (chartView == null) {
            MPPointF offset = getOffsetForDrawingAtPoint(posX, posY);
            int saveId = canvas.save();
            canvas.translate(posX + offset.x, posY + offset.y);
            draw(canvas);
            canvas.restoreToCount(saveId);
            return;
        }
        float markViewW = getWidth();
        float markViewH = getHeight();
        int saveId = canvas.save();
        //绘制图标，图标中心点为实际坐标点
        canvas.translate(posX, posY);
        canvas.drawBitmap(iconBitmap, -iconWidth / 2f, -iconHeight / 2f, null);

        //绘制显示框
        Path path = new Path();
        // The room needed above is the gap, the box and half the icon; with a 45 px gap, a 60 px
        // box and a 30 px icon, any posY under 120 puts the box below the point.
        if (posY < (markerGap + markViewH + iconHeight / 2f)) {
            // Moves down to where the box's bottom edge will be; the later shift by -markViewH
            // puts the box's top one gap below the icon.
            canvas.translate(0, markerGap + markViewH + iconHeight / 2f);
            // Near the right edge the box moves left by its overflow: with a 1000 px chart, a 200
            // px box and posX 950, it shifts 100 - 50 = 50 px left.
            if (posX > (chartView.getWidth() - markViewW / 2)) {
                canvas.translate(-(markViewW / 2 - (chartView.getWidth() - posX)), 0);
                path.moveTo(markViewW / 2 - (chartView.getWidth() - posX) - arrowPadding, -(markerGap + markViewH + arrowPadding));
                path.lineTo(arrowWidth / 2f, -(markViewH - arrowInset));
                path.lineTo(-arrowWidth / 2f, -(markViewH - arrowInset));
                path.moveTo(markViewW / 2 - (chartView.getWidth() - posX) - arrowPadding, -(markerGap + markViewH + arrowPadding));
            } else if (posX > markViewW / 2) {
                path.moveTo(0, -(markerGap + markViewH));
                path.lineTo(arrowWidth / 2f, -(markViewH - arrowInset));
                path.lineTo(-arrowWidth / 2f, -(markViewH - arrowInset));
                path.lineTo(0, -(markerGap + markViewH));
            } else {
                // Near the left edge the box moves right: with a 200 px box at posX 30, it moves
                // 70 px, so its left edge meets the chart's left edge.
                canvas.translate(markViewW / 2 - posX, 0);
                path.moveTo(-(markViewW / 2 - posX) - arrowPadding, -(markerGap + markViewH + arrowPadding));
                path.lineTo(arrowWidth / 2f, -(markViewH - arrowInset));
                path.lineTo(-arrowWidth / 2f, -(markViewH - arrowInset));
                path.moveTo(-(markViewW / 2 - posX) - arrowPadding, -(markerGap + markViewH + arrowPadding));
            }
            RectF rectF = new RectF(-markViewW / 2, -markViewH, markViewW / 2, 0);
            // Moves to the box's top-left corner, so the view's own draw paints it in local
            // coordinates.
            canvas.translate(-markViewW / 2, -markViewH);
        } else {
            // Above the point, the canvas moves up by the box height, the gap and half the icon,
            // to reach the box's top edge.
            canvas.translate(0, -markViewH - markerGap - iconHeight / 2f);
            // This branch checks the left edge first, while the branch below the point checks the
            // right edge first; the order matters only when the chart is narrower than the box.
            if (posX < markViewW / 2) {
                canvas.translate(markViewW / 2 - posX, 0);
                path.moveTo(-(markViewW / 2 - posX) + arrowPadding, markerGap + markViewH + arrowPadding);
                path.lineTo(arrowWidth / 2f, markViewH - arrowInset);
                path.lineTo(-arrowWidth / 2f, markViewH - arrowInset);
                path.moveTo(-(markViewW / 2 - posX) + arrowPadding, markerGap + markViewH + arrowPadding);
            } else if (posX > chartView.getWidth() - markViewW / 2) {
                canvas.translate(-(markViewW / 2 - (chartView.getWidth() - posX)), 0);
                path.moveTo(markViewW / 2 - (chartView.getWidth() - posX) + arrowPadding, markerGap + markViewH + arrowPadding);
                path.lineTo(arrowWidth / 2f, markViewH - arrowInset);
                path.lineTo(-arrowWidth / 2f, markViewH - arrowInset);
                path.moveTo(markViewW / 2 - (chartView.getWidth() - posX) + arrowPadding, markerGap + markViewH + arrowPadding);
            } else {
                path.moveTo(0, markerGap + markViewH);
                path.lineTo(arrowWidth / 2f, markViewH - arrowInset);
                path.lineTo(-arrowWidth / 2f, markViewH - arrowInset);
                path.moveTo(0, markerGap + markViewH);
            }
            RectF rectF = new RectF(-markViewW / 2, 0, markViewW / 2, markViewH);
            canvas.translate(-markViewW / 2, 0);
        }
        // Paints the inflated layout at the translated origin; restoring to saveId then undoes
        // every translation on the chart's canvas.
        draw(canvas);
        canvas.restoreToCount(saveId);
    }

    /**
     * The cast truncates, so a result of 1.5 px becomes 1.
     */
    public final int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

}
