/*
 * Shows a bottom sheet with collect, report and cancel buttons for one article, and on report a
 * confirm dialog that lists report reasons. The fragment, the option adapter, the row holder and
 * the dialog listener share currentOptions and selectedIndex. A row tap either descends into child
 * reasons or marks a choice, and the dialog's button submits the chosen reason. Submitting posts
 * the article id and reason type on an I/O thread and shows a toast with the outcome on the main
 * thread. Collect clicks go to an outside listener, and both collect and report ask for login
 * first.
 */
package app.report;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.core.zzalert.dialog.impl.ConfirmDialogView;
import com.privinia.zzkit.base.R;
import com.privinia.zzkit.bean.ReportOtion;
import com.privinia.zzkit.bean.ReportResultBean;

import app.cache.ApiClient;
import app.dialog.task.DialogConfig;
import app.listener.OnViewClickListener;
import app.login.LoginManager;
import app.util.ToastUtils;

import app.base.common.util.StringUtils;
import app.account.UserAccount;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import share.sheet.SafeDialogFragment;

public class ReportDialogFragment extends SafeDialogFragment implements View.OnClickListener {
    public static final String TAG = SafeDialogFragment.class.getSimpleName();
    public final Context context;
    /**
     * The level of the reason tree now on screen; rows with child options replace it with their
     * children, and each new report resets it to rootOptions.
     */
    public List<ReportOtion> currentOptions;
    /**
     * An index into currentOptions, not into rootOptions, so it only has meaning for the level now
     * shown.
     */
    public int selectedIndex = 0;
    /**
     * 1 shows the filled collect icon; any other value shows the outline one.
     */
    public int collectState;
    public String articleId;
    public OnViewClickListener listener;
    public List<ReportOtion> rootOptions;
    public FrameLayout collectBtn;
    public FrameLayout reportBtn;
    public Button cancelBtn;
    public ImageView collectIcon;
    public RecyclerView.Adapter optionAdapter;

    public ReportDialogFragment(Context context, String articleId, List<ReportOtion> options) {
        this.context = context;
        this.currentOptions = options;
        this.articleId = articleId;
        this.rootOptions = options;
    }

    /** The fragment manager's constructor for a restore; without its article the sheet closes. */
    public ReportDialogFragment() {
        this(null, null, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context is final and only the constructor sets it, so the no-argument path leaves it
        // null; dismissAllowingStateLoss still works when state is already saved.
        if (this.context == null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    public int getLayoutRes() {
        return R.layout.report_option_haojia;
    }

    /**
     * Reads the chosen reason at selectedIndex in the current level; an index past its end throws.
     */
    public Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<>();
        params.put("article_id", this.articleId);
        params.put("report_type", this.currentOptions.get(this.selectedIndex).getReport_type());
        return params;
    }

    @SuppressLint({"CheckResult"})
    public void submitReport() {
        // The request runs on the I/O scheduler and the toasts on the main thread. A result counts
        // as success only when it, its data and its success flag are all set, and any other
        // outcome or any error shows the network error toast.
        this.postReport(this.buildParams()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(result -> {
            if (result != null && result.getData() != null && result.isSuccess()) {
                ToastUtils.showToast(this.context, result.getData().getReport_msg());
            } else {
                ToastUtils.showToastResource(this.context, R.string.toast_network_error);
            }
        }, throwable -> ToastUtils.showToastResource(this.context, R.string.toast_network_error));
    }

    public void setListener(OnViewClickListener listener) {
        this.listener = listener;
    }

    /**
     * Takes the freshly inflated option layout, fills its list from this fragment's state and
     * shows it inside a one-button confirm dialog whose listener calls submitReport.
     */
    public void showOptionDialog(View view) {
        RecyclerView rvReports = (RecyclerView) view.findViewById(R.id.reportList);
        rvReports.setLayoutManager(new LinearLayoutManager(this.context));
        this.optionAdapter = new ReportOptionAdapter(this);
        rvReports.setAdapter(this.optionAdapter);
        List<String> buttons = new ArrayList<>();
        buttons.add("提交");
        Context context = this.context;
        DialogConfig config = new DialogConfig(context);
        config.anchorView = view;
        ReportDialogListener listener = new ReportDialogListener(this);
        ConfirmDialogView reportDialogView = StringUtils.createConfirmDialog(context, 0, "", null, null);
        reportDialogView.setButtons(buttons);
        reportDialogView.setPopupInfo(config);
        reportDialogView.setListener(listener);
        reportDialogView.show();
    }

    /**
     * Must run on the sheet's view before any updateCollectState call with update true, since that
     * call writes to collectIcon; here it applies any state stored earlier.
     */
    public void bindViews(View view) {
        this.collectBtn = (FrameLayout) view.findViewById(R.id.collectBtn);
        this.reportBtn = (FrameLayout) view.findViewById(R.id.reportBtn);
        this.cancelBtn = (Button) view.findViewById(R.id.cancelBtn);
        this.collectIcon = (ImageView) view.findViewById(R.id.iv_collect);
        this.collectBtn.setOnClickListener(this);
        this.reportBtn.setOnClickListener(this);
        this.cancelBtn.setOnClickListener(this);
        this.updateCollectState(this.collectState, true);
    }

    public Observable<ReportResultBean> postReport(Map<String, String> params) {
        return ApiClient.getInstance().request(this.getReportUrl(), params, ReportResultBean.class);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v == this.collectBtn) {
            // When the user is not logged in, this opens login and tracks the click now, since the
            // early return skips the tracking call at the end.
            if (!UserAccount.isLoggedIn()) {
                LoginManager.getInstance().login(this.getActivity(), null);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            if (this.listener != null) {
                this.listener.onClick(v);
            }
        } else if (v == this.reportBtn) {
            // The sheet closes first, whether or not login is needed.
            this.dismiss();
            if (!UserAccount.isLoggedIn()) {
                LoginManager.getInstance().login(this.getActivity(), null);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            View rootView = View.inflate(this.context, this.getLayoutRes(), null);
            // Each report starts again at the top level with the first row selected.
            this.selectedIndex = 0;
            this.currentOptions = this.rootOptions;
            this.showOptionDialog(rootView);
        } else if (v == this.cancelBtn) {
            this.dismiss();
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        View view = View.inflate(this.context, R.layout.dialog_detail_more, null);
        this.bindViews(view);
        dialog.setContentView(view);
        // The content's parent exists only after setContentView. It is the sheet container, which
        // is expanded fully and given a transparent background so the layout draws its own.
        View parent = (View) view.getParent();
        BottomSheetBehavior.from(parent).setState(3);
        parent.setBackground(new ColorDrawable(0));
        return dialog;
    }

    public void showDialog(FragmentManager fg) {
        this.show(fg, TAG);
    }

    /**
     * Always stores the state; the icon changes only when update is true and the fragment is
     * attached, so callers can pass false before the sheet exists and bindViews applies the state
     * later.
     */
    public void updateCollectState(int collectState, boolean update) {
        this.collectState = collectState;
        if (update && this.getContext() != null) {
            if (this.collectState == 1) {
                this.collectIcon.setImageDrawable(this.getContext().getResources().getDrawable(R.drawable.icon_collection_180_filled));
            } else {
                this.collectIcon.setImageDrawable(this.getContext().getResources().getDrawable(R.drawable.icon_collection_180_line_333333));
            }
        }
    }

    /**
     * Overridden in ShequReportDialogFragment.
     */
    public String getReportUrl() {
        return "https://union-api.deals.example/v1/cms/youhui/report_client";
    }

    /**
     * Row view for one reason; a tap on its button is forwarded to the row itself, so both taps
     * run onClick below.
     */
    class ReportOptionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView titleView;
        public Button optionButton;

        public ReportOptionHolder(View view) {
            super(view);
            this.titleView = (TextView) view.findViewById(R.id.title);
            this.optionButton = (Button) view.findViewById(R.id.checkOption);
            this.optionButton.setOnClickListener(v -> {
                view.performClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            view.setOnClickListener(this);
        }

        @Override
        @SuppressLint("NotifyDataSetChanged")
        @SensorsDataInstrumented
        public void onClick(View view) {
            // Example: levels [A with children A1, A2; B]. Tapping A swaps the list to A1, A2
            // without touching selectedIndex; tapping A2 then sets selectedIndex to 1, and submit
            // sends A2's report type.
            if (ReportDialogFragment.this.currentOptions != null && ReportDialogFragment.this.currentOptions.get(this.getAdapterPosition()).getChild_options() != null) {
                ReportDialogFragment.this.currentOptions = ReportDialogFragment.this.currentOptions.get(this.getAdapterPosition()).getChild_options();
            } else {
                this.optionButton.setSelected(true);
                ReportDialogFragment.this.selectedIndex = this.getAdapterPosition();
            }

            // Rebinds every row, so the list redraws the new level or moves the selected mark.
            ReportDialogFragment.this.optionAdapter.notifyDataSetChanged();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
}
