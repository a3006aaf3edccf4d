/*
 * Bottom sheet dialog that shows a term's title and intro; tapping the intro or the goto link
 * follows the term's redirect data. Data may be set before or after the dialog builds its views.
 * setData binds at once when the fragment is added, and onCreateDialog binds whatever is already
 * stored. The sheet skips the collapsed state, can be swiped away, and takes its peek height from
 * its measured height after the first layout.
 */
package app.product.price;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.core.detail_product.R;
import com.privinia.core.product_detail.bean.WikiNounInfoBean;

import app.cache.RedirectHandler;
import app.filter.Transformer;
import share.sheet.SafeDialogFragment;
import app.util.JsonUtils;

public class NounSheet extends SafeDialogFragment implements View.OnClickListener{

    public Transformer listener;
    public String channel;
    public WikiNounInfoBean.DataBean data;

    public TextView titleView;
    public TextView introView;
    public TextView gotoView;

    public static final String EMPTY_TAG = "";

    public NounSheet(Transformer listener, String channel) {
        this.listener = listener;
        this.channel = channel;
    }

    private void bindContent() {
        // titleView is null until onCreateDialog runs, and introView is assigned in the same step,
        // so one check covers both.
        if (data != null) {
            if (titleView != null) {
                titleView.setText(data.getTitle());
                introView.setText(data.getIntro());
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast needs the inherited onCreateDialog to return a BottomSheetDialog.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View sheet = View.inflate(getContext(), R.layout.dialog_bottom_sheet_goto_noun, null);

        titleView = sheet.findViewById(R.id.tv_title);
        introView = sheet.findViewById(R.id.tv_content);
        gotoView = sheet.findViewById(R.id.tv_goto);

        gotoView.setOnClickListener(this);
        introView.setOnClickListener(this);

        bindContent();
        dialog.setContentView(sheet);

        // The parent exists only after setContentView, so it is read afterwards. Its background is
        // made transparent so that only the inflated layout's background shows.
        View parent = (View) sheet.getParent();

        parent.setBackground(new ColorDrawable(0));
        // BottomSheetBehavior.from throws when the parent has no such behavior; in that case the
        // sheet keeps its default behavior.
        try {
            BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
            behavior.setSkipCollapsed(true);
            behavior.setHideable(true);
            // The height is zero before measurement, so the peek height is set from a one-shot
            // layout listener.
            parent.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutHeightSetter(this, behavior, sheet, parent));
        } catch (Exception ignored) {
        }

        return dialog;
    }

    public void setData(WikiNounInfoBean.DataBean bean) {
        this.data = bean;
        // When the fragment is not added, the views come from onCreateDialog, which binds the data
        // itself.
        if (isAdded()) {
            bindContent();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        try {
            if (this.listener != null && this.data != null && data.getRedirect_data() != null) {
                try {
                    JsonObject redirect_data = JsonParser.parseString(JsonUtils.toJson(data.getRedirect_data())).getAsJsonObject();
                    ((RedirectHandler) this.listener).redirect(redirect_data, (Activity) v.getContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception ignored) {
        }
        // Dismissal and tracking run even when there is no data or the redirect fails.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void show(FragmentManager manager) {
        show(manager, EMPTY_TAG);
    }
}
