/*
 * Bottom sheet that shows a product's price history. showPriceHistory stores the PriceHistoryBean
 * and shows the sheet, and onCreate dismisses the sheet when there is no bean or context.
 * onCreateDialog inflates and styles the views and the chart, and onActivityCreated then fills
 * them from the bean. The bean's three price histories map by position to the 180, 60 and 30
 * buttons: the default one is highlighted and charted first, and selectPeriod re-highlights and
 * redraws on tap. Up to two related articles and a more-info link open their redirect data, and
 * each click handled by onClick is reported to Sensors Data.
 */
package pricehistory.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentManager;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.core.compat.common.widget.DDINBoldTextView;
import com.privinia.core.compat.common.widget.LineChartMarkView;
import com.privinia.core.compat.common.widget.MyLineChart;
import com.privinia.zzkit.base.R;
import com.privinia.zzkit.bean.PriceHistoryBean;
import com.privinia.zzkit.bean.RouterParams;


import app.cache.RedirectHandler;

import common.util.DensityUtil;

import share.sheet.SafeDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * priceHistoryBean must be set before the fragment is created, otherwise onCreate dismisses it.
 */
public class PriceHistoryDialog extends SafeDialogFragment implements View.OnClickListener {

    public ConstraintLayout contentLayout;
    public TextView titleView;
    public TextView priceDescView;
    public DDINBoldTextView priceView;
    public TextView text180View;
    public TextView text60View;
    public TextView text30View;
    public TextView item1TitleView;
    public TextView item1PriceView;
    public TextView item1TimeView;
    public TextView item2TitleView;
    public TextView item2PriceView;
    public TextView item2TimeView;
    public TextView lookMoreView;
    public ImageView arrowView;
    public Group group1;
    public Group group2;
    public Group group3;
    public MyLineChart lineChart;
    public TextView[] periodViews;
    /**
     * The selected and normal color and background pairs are swapped by selectPeriod; normalColor
     * also colors the axis text and the limit lines.
     */
    public int selectedColor;
    public Drawable selectedBackground;
    public int normalColor;
    public Drawable normalBackground;
    /**
     * Set only by showPriceHistory; when it is null, the methods below skip their work.
     */
    public PriceHistoryBean priceHistoryBean;

    /**
     * Builds the view tree and configures the chart once; data is filled in later, in
     * onActivityCreated.
     */
    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        Dialog onCreateDialog = super.onCreateDialog(bundle);
        View inflate = View.inflate(getContext(), R.layout.sheet_dialog_shop_line, null);
        View inflateParent = (View) inflate.getParent();
        if (inflateParent != null) {
            inflateParent.setBackgroundColor(0);
        }

        contentLayout = inflate.findViewById(R.id.parent);
        inflate.findViewById(R.id.tap_view);
        titleView = inflate.findViewById(R.id.tv_title);
        priceDescView = inflate.findViewById(R.id.tv_price_desc);
        priceView = inflate.findViewById(R.id.tv_price);
        text180View = inflate.findViewById(R.id.tv_text180);
        text60View = inflate.findViewById(R.id.tv_text60);
        text30View = inflate.findViewById(R.id.tv_text30);
        // The period buttons, all six article-row text views and the look-more text route to
        // onClick below. The arrow view gets its own listener in onActivityCreated.
        text180View.setOnClickListener(this);
        text60View.setOnClickListener(this);
        text30View.setOnClickListener(this);
        item1TitleView = inflate.findViewById(R.id.tv_item1_title);
        item1TitleView.setOnClickListener(this);
        item1PriceView = inflate.findViewById(R.id.tv_item1_price);
        item1PriceView.setOnClickListener(this);
        item1TimeView = inflate.findViewById(R.id.tv_item1_time);
        item1TimeView.setOnClickListener(this);
        item2TitleView = inflate.findViewById(R.id.tv_item2_title);
        item2TitleView.setOnClickListener(this);
        item2PriceView = inflate.findViewById(R.id.tv_item2_price);
        item2PriceView.setOnClickListener(this);
        item2TimeView = inflate.findViewById(R.id.tv_item2_time);
        item2TimeView.setOnClickListener(this);
        lookMoreView = inflate.findViewById(R.id.tv_look_more);
        lookMoreView.setOnClickListener(this);
        arrowView = inflate.findViewById(R.id.iv_right_arrow);

        group1 = inflate.findViewById(R.id.group1);
        group2 = inflate.findViewById(R.id.group2);
        group3 = inflate.findViewById(R.id.group3);
        lineChart = inflate.findViewById(R.id.line_chart);

        // Index order 0, 1, 2 is the 180, 60, 30 buttons, matching the positions in the bean's
        // price_history list.
        periodViews = new TextView[]{
                text180View
                , text60View
                , text30View};
        // Resolved once here and reused for every period highlight.
        selectedColor = getActivity().getResources().getColor(R.color.product_color);
         selectedBackground = getActivity().getResources().getDrawable(R.drawable.rb_shop_line_tv_selected);
        normalColor = getActivity().getResources().getColor(R.color.color999);
         normalBackground = getActivity().getResources().getDrawable(R.drawable.rb_shop_line_tv_normal);


        // Only dragging stays active: double-tap zoom, pinch zoom and scaling are off, and the
        // description and legend are hidden.
        lineChart.setDrawBorders(false);
        lineChart.getDescription().setEnabled(false);
        lineChart.getLegend().setEnabled(false);
        lineChart.setNoDataText("");
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.setDragEnabled(true);
        lineChart.setPinchZoom(false);
        lineChart.setScaleEnabled(false);

        // The x axis draws only labels, at the bottom, and keeps the first and last labels inside
        // the chart.
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(normalColor);
        xAxis.setTextSize(11.0f);
        xAxis.setAvoidFirstLastClipping(true);
        // Only the left y axis is shown, with light horizontal grid lines as the sole guides and
        // no extra space below the minimum.
        YAxis axisLeft = lineChart.getAxisLeft();
        lineChart.getAxisRight().setEnabled(false);
        axisLeft.setDrawGridLines(true);
        axisLeft.setDrawAxisLine(false);
        axisLeft.setTextColor(normalColor);
        axisLeft.setTextSize(11.0f);
        axisLeft.setXOffset(8.0f);
        axisLeft.setYOffset(0.0f);
        axisLeft.setSpaceBottom(0.0f);
        axisLeft.setGridLineWidth(1.0f);
        axisLeft.setGridColor(getActivity().getResources().getColor(R.color.EEEEEE));

        // The bottom-sheet container exists only after setContentView, so the behavior is looked
        // up afterwards. State 3 is BottomSheetBehavior.STATE_EXPANDED, which opens the sheet
        // fully.
        onCreateDialog.setContentView(inflate);
        View view = (View) inflate.getParent();
        BottomSheetBehavior behavior = BottomSheetBehavior.from(view);
        behavior.setState(3);
        // A transparent container leaves only the inflated layout's own background visible.
        view.setBackground(new ColorDrawable(0));
        return onCreateDialog;
    }

    /**
     * Runs after onCreateDialog, so all view fields are set by now.
     */
    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        // Without a bean, every view keeps its layout defaults.
        if (priceHistoryBean != null) {
            titleView.setText(priceHistoryBean.getTitle());
            // With a frequent price, the headline shows that price. Otherwise it shows the minimum
            // price, with its date placed before the prefix in the description. In both cases the
            // price text is cleared when no currency is given.
            if (!TextUtils.isEmpty(priceHistoryBean.getFrequent_price())) {
                priceDescView.setText(priceHistoryBean.getPrice_prefix());
                priceView.setText(!TextUtils.isEmpty(priceHistoryBean.getPrice_currency()) ? priceHistoryBean.getPrice_currency() + priceHistoryBean.getFrequent_price() : "");
            } else {
                priceDescView.setText(priceHistoryBean.getPrice_min_date() + priceHistoryBean.getPrice_prefix());
                priceView.setText(!TextUtils.isEmpty(priceHistoryBean.getPrice_currency()) ? priceHistoryBean.getPrice_currency() + priceHistoryBean.getPrice_min() : "");
            }

            List<PriceHistoryBean.AboutArticle> article = priceHistoryBean.getAbout_article();
            // No articles hides groups 1 to 3 and adds 30 dp bottom padding. One article hides
            // group2 and fills item 1. Two or more articles fill items 1 and 2, and any further
            // articles are ignored.
            if (article == null || article.size() == 0) {
                contentLayout.setPadding(0, 0, 0, DensityUtil.dpToPx(getActivity(), 30.0f));
                group1.setVisibility(View.GONE);
                group2.setVisibility(View.GONE);
                group3.setVisibility(View.GONE);
            } else if (article.size() == 1) {
                group2.setVisibility(View.GONE);
                PriceHistoryBean.AboutArticle aboutArticle = article.get(0);
                // A null article entry leaves that item's texts at their layout defaults.
                if (aboutArticle != null) {
                    item1TitleView.setText(aboutArticle.getArticle_title());
                    item1PriceView.setText(aboutArticle.getArticle_sub_title());
                    item1TimeView.setText(aboutArticle.getArticle_format_date());
                }
            } else {
                PriceHistoryBean.AboutArticle aboutArticle = article.get(0);
                if (aboutArticle != null) {
                    item1TitleView.setText(aboutArticle.getArticle_title());
                    item1PriceView.setText(aboutArticle.getArticle_sub_title());
                    item1TimeView.setText(aboutArticle.getArticle_format_date());
                }
                PriceHistoryBean.AboutArticle aboutArticle1 = article.get(1);
                if (aboutArticle1 != null) {
                    item2TitleView.setText(aboutArticle1.getArticle_title());
                    item2PriceView.setText(aboutArticle1.getArticle_sub_title());
                    item2TimeView.setText(aboutArticle1.getArticle_format_date());
                }
            }


            // This step runs after the article branch, so it decides group3's final visibility
            // even when no articles hid it above. The title replaces the layout text only when it
            // is non-empty.
            PriceHistoryBean.MoreInfo moreinfo = priceHistoryBean.getMoreinfo();
            if (moreinfo != null) {
                group3.setVisibility(View.VISIBLE);
                String title = moreinfo.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    lookMoreView.setText(title);
                }
                // Only the arrow uses MoreInfoClickListener; the look-more text goes through
                // onClick, and both open the same redirect.
                arrowView.setOnClickListener(new MoreInfoClickListener(this, moreinfo));
            } else {
                group3.setVisibility(View.GONE);
            }

            List<PriceHistoryBean.PriceHistory> price_histories = priceHistoryBean.getPrice_history();
            // The buttons are styled and a chart is drawn only when exactly three histories exist.
            // Every entry whose is_default is "1" is highlighted and drawn, so with several
            // defaults the last one stays on the chart. With none, all buttons are set to normal
            // and no chart is drawn. Null entries keep their layout style.
            if (price_histories != null && price_histories.size() != 0 && price_histories.size() == 3) {
                for (int i = 0; i < 3; i++) {
                    PriceHistoryBean.PriceHistory priceHistory = price_histories.get(i);
                    if (priceHistory != null) {
                        if ("1".equals(priceHistory.getIs_default())) {
                            periodViews[i].setTextColor(selectedColor);
                            periodViews[i].setBackground(selectedBackground);
                            drawChart(priceHistory);
                        } else {
                            periodViews[i].setTextColor(normalColor);
                            periodViews[i].setBackground(normalBackground);
                        }
                    }
                }
            }
        }
    }

    /**
     * A fragment re-created by the framework is a new instance with priceHistoryBean null, so it
     * is dismissed here instead of showing empty views.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getContext() == null || priceHistoryBean == null) {
            dismiss();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Each article and more-info branch re-checks the bean and the list size, so taps on items
        // without data do nothing. Tracking runs for every id that reaches this method.
        int id = view.getId();
        if (id == R.id.tv_text180) {
            selectPeriod(text180View);
        } else if (id == R.id.tv_text60) {
            selectPeriod(text60View);
        } else if (id == R.id.tv_text30) {
            selectPeriod(text30View);
        } else if (id == R.id.tv_item1_title || id == R.id.tv_item1_price || id == R.id.tv_item1_time) {
            if (priceHistoryBean != null) {
                List<PriceHistoryBean.AboutArticle> articles = priceHistoryBean.getAbout_article();
                if (articles != null && articles.size() != 0) {
                    PriceHistoryBean.AboutArticle article = articles.get(0);
                    if (article != null) {
                        RedirectHandler.withParams(new RouterParams()).redirect(article.getRedirect_data(), getActivity());
                    }
                }
            }
        } else if (id == R.id.tv_item2_title || id == R.id.tv_item2_price || id == R.id.tv_item2_time) {
            if (priceHistoryBean != null) {
                List<PriceHistoryBean.AboutArticle> aboutArticles = priceHistoryBean.getAbout_article();
                if (aboutArticles != null && aboutArticles.size() > 1) {
                    PriceHistoryBean.AboutArticle aboutArticle = aboutArticles.get(1);
                    if (aboutArticle != null) {
                        RedirectHandler.withParams(new RouterParams()).redirect(aboutArticle.getRedirect_data(), getActivity());
                    }
                }
            }
        } else if (id == R.id.tv_look_more || id == R.id.iv_right_arrow) {
            if (priceHistoryBean != null) {
                PriceHistoryBean.MoreInfo info = priceHistoryBean.getMoreinfo();
                if (info != null) {
                    RedirectHandler.withParams(new RouterParams()).redirect(info.getRedirect_data(), getActivity());
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Rebuilds the chart from one history. price_list supplies the left-axis ticks: its first
     * value is the minimum, its last value is the maximum, and its size is the label count. Any
     * parse or index failure is caught and printed, which can stop the update part-way with some
     * axis settings already changed.
     */
    public final void drawChart(PriceHistoryBean.PriceHistory priceHistory) {
        try {
            List spots = priceHistory.getSpot_list();
            List dates = priceHistory.getDate_list();
            List labels = priceHistory.getData_list();
            List yValues = priceHistory.getPrice_list();
            // dates must be non-empty because the x range is dates.size() - 1.
            if (lineChart != null && spots != null && dates != null && dates.size() != 0 && labels != null && yValues != null) {
                YAxis leftAxis = lineChart.getAxisLeft();
                int count = yValues.size();
                // Forced label count spreads the labels evenly from minimum to maximum; for
                // example, price_list "100", "150", "200" gives ticks at 100, 150 and 200.
                leftAxis.setLabelCount(count, true);
                float yMin = Float.parseFloat((String) yValues.get(0));
                float max = Float.parseFloat((String) yValues.get(count - 1));
                leftAxis.setAxisMinimum(yMin);
                leftAxis.setAxisMaximum(max);
                // Clearing the limit lines first stops max and min lines from earlier periods
                // piling up when switching.
                leftAxis.removeAllLimitLines();

                float priceMax = Float.parseFloat(priceHistory.getPrice_max());
                float priceMin = Float.parseFloat(priceHistory.getPrice_min());

                // Two dashed lines (3 on, 3 off) in normalColor mark price_max and price_min.
                LimitLine limitLine = new LimitLine(priceMax);
                limitLine.enableDashedLine(3.0f, 3.0f, 0.0f);
                limitLine.setLineColor(normalColor);
                leftAxis.addLimitLine(limitLine);
                LimitLine limitLine1 = new LimitLine(priceMin);
                limitLine1.setLineColor(normalColor);
                limitLine1.enableDashedLine(3.0f, 3.0f, 0.0f);
                leftAxis.addLimitLine(limitLine1);

                // The label count is labels.size() + 1 so DateAxisFormatter leaves the first tick
                // blank and gives each later tick one label. With 181 dates and 3 labels, the
                // ticks at 0, 60, 120 and 180 show blank, labels[0], labels[1] and labels[2].
                AxisBase xAxis = lineChart.getXAxis();
                xAxis.setLabelCount(labels.size() + 1, true);
                xAxis.setAxisMaximum((float) (dates.size() - 1));
                xAxis.setAxisMinimum(0.0f);


                List lineEntries = new ArrayList();
                int j;
                // Each spot's x is its index, so spots line up with dates by position; y is the
                // parsed price.
                for (j = 0; j < spots.size(); j++) {
                    lineEntries.add(new Entry((float) j, Float.parseFloat(((String) spots.get(j)))));
                }


                xAxis.setValueFormatter(new DateAxisFormatter(this, labels));

                // A plain straight-segment line with no point circles, value texts or highlight
                // lines.
                LineDataSet dataSet = new LineDataSet(lineEntries, "");
                dataSet.setColor(Color.parseColor(""));
                dataSet.setLineWidth(1f);
                dataSet.setDrawCircles(false);
                dataSet.setDrawValues(false);
                dataSet.setDrawHighlightIndicators(false);
                dataSet.setMode(LineDataSet.Mode.LINEAR);

                lineChart.setOnClickListener(new ChartClickListener(this));
                // The marker receives the full date list, and setChartView binds it to this chart
                // so MPAndroidChart can keep it inside the chart's bounds.
                MarkerView lineChartMarkView = new LineChartMarkView(getContext(), dates);
                lineChartMarkView.setChartView(lineChart);
                lineChart.setMarker(lineChartMarkView);

                LineData data = new LineData(dataSet);
                data.setDrawValues(false);
                lineChart.setData(data);
                // Redraws with the new data, axes and limit lines.
                lineChart.invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets all three buttons to normal, then highlights the tapped one. The matching history is
     * drawn by position: 180 is index 0, 60 is index 1, 30 is index 2.
     */
    public final void selectPeriod(TextView textView) {
        for (TextView periodView : periodViews) {
            periodView.setTextColor(normalColor);
            periodView.setBackground(normalBackground);
        }
        textView.setTextColor(selectedColor);
        textView.setBackground(selectedBackground);
        // The highlight changes even when the bean lacks exactly three histories; in that case the
        // chart is left as it was.
        if (priceHistoryBean != null && priceHistoryBean.getPrice_history() != null && priceHistoryBean.getPrice_history().size() == 3) {
            PriceHistoryBean.PriceHistory history = null;
            if (textView.getId() == R.id.tv_text180) {
                history = priceHistoryBean.getPrice_history().get(0);
            } else if (textView.getId() == R.id.tv_text60) {
                history = priceHistoryBean.getPrice_history().get(1);
            } else if (textView.getId() == R.id.tv_text30) {
                history = priceHistoryBean.getPrice_history().get(2);
            }
            if (history != null) {
                drawChart(history);
            }
        }
    }

    /**
     * The bean is stored before show(), since onCreate dismisses a dialog that has no bean.
     */
    public void showPriceHistory(PriceHistoryBean priceHistory, FragmentManager manager, String tag) {
        this.priceHistoryBean = priceHistory;
        show(manager, tag);
    }
}
