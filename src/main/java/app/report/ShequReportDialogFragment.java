/*
 * Extends the report sheet with a channel id and a free-text description, and uses its own option
 * layout, its own endpoint and the client's requestCached call. The description box lives in the
 * option layout and is only found after showOptionDialog runs. Because of that, buildParams sends
 * a description only from then on.
 */
package app.report;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privinia.core.zzalert.dialog.impl.ConfirmDialogView;
import com.privinia.zzkit.base.R;
import com.privinia.zzkit.bean.ReportOtion;
import com.privinia.zzkit.bean.ReportResultBean;

import app.cache.ApiClient;
import app.dialog.task.DialogConfig;

import app.base.common.util.StringUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import share.sheet.SafeDialogFragment;

public class ShequReportDialogFragment extends ReportDialogFragment {
    /**
     * The same string as the parent's TAG.
     */
    public static final String TAG2 = SafeDialogFragment.class.getSimpleName();
    public String channelId;
    public EditText descInput;

    public ShequReportDialogFragment(Context context, String articleId, String channelId, List<ReportOtion> options) {
        super(context, articleId, options);
        this.channelId = channelId;
    }

    public ShequReportDialogFragment() {
        // All-null arguments leave context null, so the parent's onCreate dismisses the restored
        // sheet.
        this(null, null, null, null);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.report_option_shequ;
    }

    @Override
    public Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<>();
        params.put("article_id", this.articleId);
        params.put("report_type", this.currentOptions.get(this.selectedIndex).getReport_type());
        // channel_id is sent as given, and it is null when the no-argument constructor was used.
        params.put("channel_id", this.channelId);
        // descInput is null until showOptionDialog has run; until then the field is left out
        // rather than sent empty.
        if (this.descInput != null) {
            params.put("description", this.descInput.getText().toString());
        }

        return params;
    }

    @Override
    public void showDialog(FragmentManager fg) {
        this.show(fg, TAG2);
    }

    /**
     * The list and dialog setup match the parent's; the description box is then looked up in the
     * same layout.
     */
    @Override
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
        this.descInput = (EditText) view.findViewById(R.id.reportDesc);
        // Caps typed and pasted input at 100 characters.
        this.descInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
    }

    @Override
    public Observable<ReportResultBean> postReport(Map<String, String> params) {
        // Uses the same URL from getReportUrl, but goes through the client's requestCached rather
        // than request.
        return ApiClient.getInstance().requestCached(this.getReportUrl(), params, ReportResultBean.class);
    }

    @Override
    public String getReportUrl() {
        return "https://union-api.deals.example/v1/cms/shequ/report";
    }
}
