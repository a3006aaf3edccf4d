/*
 * Shows a product's price history as a line chart, with up to three selectable lines, next to a
 * price-drop reminder form. onCreateView builds and configures the views once and caches them in
 * rootView. onResume calls reload while no history has been stored. reload fetches the history,
 * labels the radio buttons and checks one, and that check draws the chart through
 * onCheckedChanged. For a signed-in user it then fetches the reminder status, which
 * updateRemindState applies to the form. The remind button hands the entered price and current
 * state to the external submit listener, and onDestroy disposes both requests.
 */
package app.product.price;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.google.gson.JsonObject;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.core.compat.common.widget.LineChartMarkView;
import com.privinia.core.compat.common.widget.MyLineChart;
import com.privinia.core.detail_product.R;
import com.privinia.core.product_detail.bean.WikiBuyInfoBea;
import com.privinia.core.product_detail.bean.WikiProductAttrBean;

import app.account.UserAccount;
import app.cache.ApiClient;
import app.cache.CacheProvider;
import app.filter.FilterEvents;
import app.filter.Filters;
import common.util.DensityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PriceRemindFragment extends BaseDetailFragment implements RadioGroup.OnCheckedChangeListener {
    public TextView historyPriceText;
    public EditText priceEdit;
    public View remindButton;

    public ImageView clearButton;
    public ImageView remindIcon;
    public TextView remindText;

    public MyLineChart priceChart;
    public RadioGroup typeGroup;
    /**
     * Starts empty so that reload's min(lineButtons.length, ...) gives zero if it runs before the
     * view exists; onCreateView fills it with the three line buttons.
     */
    public RadioButton[] lineButtons = new RadioButton[0];
    public RadioButton line1Button;
    public RadioButton line2Button;
    public RadioButton line3Button;

    /**
     * Holds the reminder-status request, kept apart from the inherited disposable that holds the
     * history request.
     */
    public Disposable disposable2;
    /**
     * Stays null until a history response passes every check; reload and onResume read null as
     * "not loaded yet", and getPriceHistory reads the chart data from here.
     */
    public WikiBuyInfoBea.HistoryPriceBean historyPrice;

    /**
     * The reminder state last applied; it is sent as the first argument of submit when the remind
     * button is clicked.
     */
    public boolean remindEnabled;
    public PriceRemindListener submitListener;

    public PriceRemindFragment(FilterEvents compat, Filters pageConfig, String pageTitle) {
        super(compat, pageConfig);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and wired only on the first call; later calls return the cached
        // rootView, so listeners are not attached twice.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_product_price_remind, container, false);
            priceEdit = (EditText) rootView.findViewById(R.id.et_price);
            clearButton = (ImageView) rootView.findViewById(R.id.iv_del);
            historyPriceText = (TextView) rootView.findViewById(R.id.tv_history_price);
            priceChart = (MyLineChart) rootView.findViewById(R.id.line_chart);
            remindIcon = (ImageView) rootView.findViewById(R.id.iv_remind);
            remindText = (TextView) rootView.findViewById(R.id.tv_remind);
            typeGroup = (RadioGroup) rootView.findViewById(R.id.rg_type);
            line1Button = (RadioButton) rootView.findViewById(R.id.rbtn_line_1);
            line2Button = (RadioButton) rootView.findViewById(R.id.rbtn_line_2);
            line3Button = (RadioButton) rootView.findViewById(R.id.rbtn_line_3);
            lineButtons = new RadioButton[]{line1Button, line2Button, line3Button};
            // Registered before reload runs, so the setChecked calls in reload's callback reach
            // onCheckedChanged and draw the chart.
            typeGroup.setOnCheckedChangeListener(this);

            // 设置字体
            try {
                // Any failure while loading the typeface is swallowed, and the field keeps its
                // default font.
                if (priceEdit != null) {
                    priceEdit.setTypeface(Typeface
                            .createFromAsset(priceEdit
                                    .getContext()
                                    .getAssets(), ""));
                }
            } catch (Exception e) {
                // do nothing
            }

            priceEdit.addTextChangedListener(new AmountTextWatcher(this));

            // The same grid colour is looked up again in onCheckedChanged for the dashed max and
            // min limit lines.
            int axisGrid = ResourcesCompat.getColor(getResources(),
                    R.color.colorf5,
                    priceChart.getContext().getTheme());

            priceChart.setDrawBorders(false);// 图表边界的线
            priceChart.getDescription().setEnabled(false);// 下方添加说明文字，默认启用,这里去掉
            priceChart.getLegend().setEnabled(false);// 关闭图例
            priceChart.setNoDataText("");
            priceChart.setNoDataTextColor(ResourcesCompat.getColor(getResources(),
                    R.color.color666,
                    priceChart.getContext().getTheme()));
            priceChart.setDoubleTapToZoomEnabled(false);//不让它缩放
            // Dragging stays on while every zoom gesture is off, so the user can pan but not
            // rescale.
            priceChart.setDragEnabled(true);
            priceChart.setPinchZoom(false);
            priceChart.setScaleEnabled(false);
            priceChart.setExtraBottomOffset(15);

            XAxis xAxis = priceChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//默认在图表上边，改为下方
            xAxis.setDrawGridLines(false);
            xAxis.setDrawAxisLine(false);
            xAxis.setTextColor(gray999Color);
            xAxis.setTextSize(12f);
            xAxis.setAvoidFirstLastClipping(true);
            YAxis axisLeft = priceChart.getAxisLeft();
            YAxis axisRight = priceChart.getAxisRight();
            axisRight.setEnabled(false);//右侧y轴不可用
            axisLeft.setDrawGridLines(true);
            axisLeft.setDrawAxisLine(false);
            axisLeft.setTextColor(gray999Color);
            axisLeft.setTextSize(12f);
            axisLeft.setXOffset(6f);
            axisLeft.setYOffset(0f);
            // No padding below the lowest value; onCheckedChanged sets the axis minimum explicitly
            // for each line anyway.
            axisLeft.setSpaceBottom(0f);
            axisLeft.setGridLineWidth(1f);
            axisLeft.setGridColor(axisGrid);

            // 清空input输入框
            clearButton.setOnClickListener(v -> {
                priceEdit.setText("");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            // 订阅降价提醒
            remindButton = rootView.findViewById(R.id.ll_remind);
            remindButton.setOnClickListener(v -> {
                // A null Editable becomes "", which then fails the isEmpty check below, so nothing
                // is submitted.
                final String price = priceEdit.getText() != null ? priceEdit.getText().toString() : "";
                // Submitting needs a listener, a product hash id, a non-empty price and a loaded
                // history carrying reminder data; otherwise the click is only tracked.
                if (submitListener != null
                        && !TextUtils.isEmpty(filterKey)
                        && !TextUtils.isEmpty(price)
                        && historyPrice != null
                        && historyPrice.getDingyue() != null) {
                    // The result comes back through a RemindCallbackImpl that is given this
                    // fragment.
                    submitListener.submit(remindEnabled, price, filterKey, historyPrice.getDingyue(), new RemindCallbackImpl(this));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Both requests are disposed so that a late response does not update views after the
        // fragment is destroyed.
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }
        if (disposable2 != null) {
            disposable2.dispose();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A failed request never sets historyPrice, so each resume retries until a load succeeds.
        if (this.historyPrice == null) {
            reload();
        }
    }

    @Override
    public void reload() {
        // Returns early without a client or once history is stored, so a successful load is not
        // repeated for this fragment.
        if (this.compat == null || this.historyPrice != null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // attr_value_ids is added only for a non-empty filterValue, so a request without an
        // attribute filter omits the key.
        params.put("hash_id", filterKey);
        if (!TextUtils.isEmpty(filterValue)) {
            params.put("attr_value_ids", filterValue);
        }
        params.put("tab_type", "history_price");
        params.put("with_tab", "0");

        // The network call runs on the io scheduler and the result is observed on the main thread,
        // because the callback changes views.
        this.disposable = ((ApiClient) compat).request("https://union-api.example/v1/cms/wiki/wiki_buy", params, WikiBuyInfoBea.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bea -> {
                    // Any missing piece counts as an error, and historyPrice stays null so the
                    // next resume retries.
                    if (bea == null || !bea.isSuccess() || bea.getData() == null || bea.getData().getHistory_price() == null) {
                        showNetError();
                        return;
                    }

                    WikiBuyInfoBea.HistoryPriceBean historyPriceBean = bea.getData().getHistory_price();
                    // Stored before the buttons are checked below, because each setChecked runs
                    // onCheckedChanged right away and getPriceHistory reads this field.
                    this.historyPrice = historyPriceBean;

                    if (historyPriceBean.getPrice_logs() != null) {
                        // 初始化历史价格
                        if (!TextUtils.isEmpty(historyPriceBean.getPrice_logs().getPrice_avg())) {
                            historyPriceText.setText(String.valueOf(new StringBuilder("").append(historyPriceBean.getPrice_logs().getPrice_avg())));
                        }
                        if (historyPriceBean.getPrice_logs().getPrice_history() != null) {
                            // Caps the loop at both the button count and the list size; for
                            // example, two history entries label and show only buttons 1 and 2.
                            int count = Math.min(lineButtons.length, historyPriceBean.getPrice_logs().getPrice_history().size());
                            boolean hasDefaultCheck = false;
                            for (int i = 0; i < count; i++) {
                                RadioButton radioButton = lineButtons[i];
                                WikiBuyInfoBea.PriceHistory data = (WikiBuyInfoBea.PriceHistory) historyPriceBean.getPrice_logs().getPrice_history().get(i);
                                // A null entry leaves its button untouched and does not count as a
                                // default.
                                if (data != null) {
                                    radioButton.setVisibility(View.VISIBLE);
                                    radioButton.setText(data.getTitle());
                                    // If several entries are marked "1", the last one checked
                                    // stays selected, since the group keeps one checked button.
                                    if (TextUtils.equals("1", data.getIs_default())) {
                                        radioButton.setChecked(true);
                                        hasDefaultCheck = true;
                                    }
                                }
                            }
                            // Falls back to the first line; if the first entry is null,
                            // getPriceHistory returns null and no chart is drawn.
                            if (!hasDefaultCheck) {
                                line1Button.setChecked(true);
                            }
                        }
                    }

                    if (historyPriceBean.getDingyue() != null) {
                        if (!TextUtils.isEmpty(historyPriceBean.getDingyue().getPro_discount_price())) {
                            // Pre-fills the reminder price with the discount price from the
                            // response when one is present.
                            priceEdit.setText(historyPriceBean.getDingyue().getPro_discount_price());
                        }

                        if (this.pageConfig != null){
                            ((CacheProvider) this.pageConfig).createRouter();
                            CacheProvider.Binder defaultConfig = (CacheProvider.Binder) ((CacheProvider) this.pageConfig).createRouter();
                            // A signed-in user gets the stored reminder status from the server; a
                            // signed-out user is shown the not-subscribed state.
                            if (UserAccount.isLoggedIn()) {
                                historyPriceBean.getDingyue().getArticle_url();
                                if (getActivity() != null
                                        && compat != null
                                        && pageConfig != null) {
                                    // Any earlier status request is disposed first, so two
                                    // responses cannot both update the form.
                                    if (this.disposable2 != null) {
                                        this.disposable2.dispose();
                                    }
                                    ((CacheProvider) pageConfig).getDefaultConfig();
                                    // The signed-in user's reminder for this product, if one is set
                                    Map<String, String> remindParams = new HashMap<>();
                                    remindParams.put("hash_id", filterKey);
                                    this.disposable2 = ((ApiClient) compat).request("https://union-api.example/v1/cms/wiki/price_remind_status", remindParams, JsonObject.class)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(status -> {
                                                JsonObject remind = DensityUtil.getJsonObject(status, "data");
                                                // The reminder counts as on only when is_remind is
                                                // exactly "1"; its price goes into the input if
                                                // non-empty.
                                                updateRemindState(remindEnabled = "1".equals(DensityUtil.getString(remind, "is_remind")), DensityUtil.getString(remind, "price"));
                                            }, e -> updateRemindState(remindEnabled = false, null));
                                }
                            } else {
                                // Also resets remindEnabled, so a later submit sends false.
                                updateRemindState(remindEnabled = false, null);
                            }
                        }
                    }
                }, e -> showNetError());
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        WikiBuyInfoBea.PriceHistory historyData;
        if (checkedId == R.id.rbtn_line_1) {
            historyData = getPriceHistory(0);
        } else if (checkedId == R.id.rbtn_line_2) {
            historyData = getPriceHistory(1);
        } else {
            historyData = getPriceHistory(2);
        }
        // Without data for the index, for example while history is unloaded, the chart is left as
        // it was and only tracking runs.
        if (historyData != null) {
            try {
                int axisGrid = ResourcesCompat.getColor(getResources(),
                        R.color.colorf5,
                        priceChart.getContext().getTheme());
                List<String> spots = historyData.getSpot_list();
                List<String> days = historyData.getDate_list();
                // x_days is the same list as spots and y_days the same as days, so the guard below
                // in effect needs spots non-null and days non-empty.
                List<String> x_days = historyData.getSpot_list();
                List<String> y_days = historyData.getDate_list();
                List<String> costs = historyData.getData_list();
                List<String> y_axis = historyData.getPrice_list();

                // costs and y_axis are not checked here; a null list or a non-numeric string
                // throws, which the catch below prints, and the chart is left unchanged.
                if (priceChart != null && spots != null && days != null && days.size() != 0 && x_days != null
                        && x_days.size() != 0 && y_days != null && y_days.size() != 0) {

                    AxisBase axisLeft = priceChart.getAxisLeft();
                    // Forces one label per price tick and uses the first and last ticks as the
                    // axis range; for example, ["100","200","300"] gives three labels over 100 to
                    // 300.
                    int maxY = y_axis.size();
                    axisLeft.setLabelCount(maxY, true);//设置y轴最大数量
                    float limit1 = Float.parseFloat(y_axis.get(0));
                    float limit2 = Float.parseFloat(y_axis.get(maxY - 1));
                    axisLeft.setAxisMinimum(limit1);
                    axisLeft.setAxisMaximum(limit2);
                    // Clears the previous line's limit lines before adding this line's max and
                    // min, so switching lines does not pile them up.
                    axisLeft.removeAllLimitLines();

                    float max = Float.parseFloat(historyData.getPrice_max());
                    float min = Float.parseFloat(historyData.getPrice_min());
                    LimitLine maxLimit = new LimitLine(max);
                    maxLimit.setLineColor(axisGrid);
                    maxLimit.enableDashedLine(3f, 3f, 0);
                    axisLeft.addLimitLine(maxLimit);
                    LimitLine minLimit = new LimitLine(min);
                    minLimit.setLineColor(axisGrid);
                    minLimit.enableDashedLine(3f, 3f, 0);
                    axisLeft.addLimitLine(minLimit);

                    //设置X轴
                    AxisBase xAxis = priceChart.getXAxis();
                    // Forces costs.size()+1 labels across 0 to days.size()-1; for example, 30 days
                    // gives an axis from 0 to 29.
                    xAxis.setLabelCount(costs.size() + 1, true);
                    xAxis.setAxisMaximum(days.size() - 1);
                    xAxis.setAxisMinimum(0f);

                    //设置数据
                    List<Entry> lineEntries = new ArrayList<>();
                    // Each spot price becomes one point, with its list index as x, which is why
                    // the axis above is bounded by index.
                    for (int i = 0; i < spots.size(); i++) {
                        lineEntries.add(new Entry(i, Float.parseFloat(spots.get(i))));
                    }
                    xAxis.setValueFormatter(new LabelAxisFormatter(this, costs));

                    //一个LineDataSet就是一条线
                    LineDataSet lineDataSet = new LineDataSet(lineEntries, "");

                    lineDataSet.setColor(Color.parseColor(""));
                    lineDataSet.setLineWidth(2f);
                    lineDataSet.setDrawCircles(false);
                    lineDataSet.setDrawValues(false);
                    lineDataSet.setMode(LineDataSet.Mode.LINEAR);

                    // A new marker is built for each selection so it uses this line's date list.
                    MarkerView mv = new LineChartMarkView(getContext(), days);
                    mv.setChartView(priceChart);
                    priceChart.setMarker(mv);

                    // Turning values off on both the data set and the chart data keeps the line
                    // free of value labels.
                    LineData chartData = new LineData(lineDataSet);
                    chartData.setDrawValues(false);
                    priceChart.setData(chartData);//填充数据
                    priceChart.invalidate();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Tracking runs on every change, whether or not a chart was drawn.
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }

    /**
     * Returns null for a negative or out-of-range index or when history is not loaded; for
     * example, index 2 with two entries gives null.
     */
    public final WikiBuyInfoBea.PriceHistory getPriceHistory(int index) {
        if (index < 0 || this.historyPrice == null || this.historyPrice.getPrice_logs() == null || this.historyPrice.getPrice_logs().getPrice_history() == null ||
                index >= this.historyPrice.getPrice_logs().getPrice_history().size()) {
            return null;
        }
        return (WikiBuyInfoBea.PriceHistory) this.historyPrice.getPrice_logs().getPrice_history().get(index);
    }

    /**
     * Until a listener is set, the remind button only records the click.
     */
    public void setSubmitListener(PriceRemindListener listener) {
        this.submitListener = listener;
    }

    // 根据订阅状态更新提醒按钮
    public void updateRemindState(boolean remind, String price) {
        // Setting the field here keeps it in step when a caller other than reload applies a new
        // state.
        remindEnabled = remind;
        try {
            // On: the input is locked, the icon hidden and the button greyed. Off: the input is
            // editable, the icon shown and the gradient background used. The button stays
            // clickable in both states, and any exception, such as views not yet created, is
            // swallowed.
            if (remind) {
                priceEdit.setEnabled(false);
                remindButton.setClickable(true);
                remindIcon.setVisibility(View.GONE);
                remindText.setText("");
                remindText.setTextColor(ResourcesCompat.getColor(getResources(), R.color.color999, getContext().getTheme()));
                remindButton.setBackgroundResource(R.drawable.bg_eee_corner_6dp);// 不可点击的背景色
            } else {
                priceEdit.setEnabled(true);
                remindButton.setClickable(true);
                remindIcon.setVisibility(View.VISIBLE);
                remindText.setText("");
                remindText.setTextColor(Color.WHITE);
                remindButton.setBackgroundResource(R.drawable.bg_gradient_e62828_fc6621_corner_6dp);// 可点击的背景色
            }
            // An empty or null price leaves whatever the input already holds.
            if (!TextUtils.isEmpty(price)) {
                priceEdit.setText(price);
            }
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * Receives the current remindEnabled, the typed price, the product hash id and the reminder
     * bean from the loaded history.
     */
    public interface PriceRemindListener {
        void submit(boolean today, String price, String hashId, WikiProductAttrBean.ProductBean product, RemindCallback callback);
    }

    /**
     * Same shape as updateRemindState(boolean, String).
     */
    public interface RemindCallback {
        void onRemindChanged(boolean remind, String price);
    }

    /**
     * Gives outside code the price input; it is null until onCreateView has run.
     */
    public static EditText getPriceEdit(PriceRemindFragment fragment) {
        return fragment.priceEdit;
    }

}
