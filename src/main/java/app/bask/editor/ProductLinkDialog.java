/*
 * Shows a bottom sheet where the user pastes or types a product link and submits it for lookup.
 * onCreate stores the context, and onCreateDialog inflates the views into public fields.
 * onActivityCreated attaches UrlTextWatcher, which copies the typed text into url. onStart sizes
 * and expands the sheet, then opens the keyboard after a delay. Tapping confirm sends url to the
 * product-info endpoint, with a loading flag blocking repeat taps. ProductInfoSuccessConsumer and
 * ProductInfoErrorConsumer finish the request and call resetLoadingState.
 */
package app.bask.editor;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.client.android.editor.R;
import com.privinia.client.android.editor.bean.BaskGoodsB2cBean;
import com.privinia.client.android.library.LoadingView;

import app.album.video.utils.ClipboardHelper;
import app.cache.ApiClient;
import share.sheet.SafeDialogFragment;
import app.filter.util.AppUtils;

import common.util.DensityUtil;

import java.util.HashMap;
import java.util.Map;

public class ProductLinkDialog extends SafeDialogFragment implements View.OnClickListener {

    /**
     * 是否处在加载状态
     */
    public boolean loading = false;
    /**
     * These four view fields are assigned in onCreateDialog. Code that reads them, including
     * UrlTextWatcher and onStart, must run after that call.
     */
    public EditText input;
    public TextView confirmText;
    public CardView confirmCard;
    public LoadingView loadingView;
    // 输入的商品链接
    public String url;
    /**
     * Captured once in onCreate and shared through getHostContext with the consumers and the text
     * watcher.
     */
    public Context context;

    /**
     * On product selected listener listener.
     */
    public OnProductSelectedListener listener;

    /**
     * Gets host context.
     *
     * @return the host context
     */
    public Context getHostContext() {
        return context;
    }

    /**
     * Reset loading state.
     */
    public void resetLoadingState() {
        // Only hides the loader if it is visible, then always makes the dialog cancelable again.
        // Callers clear loading themselves before calling this.
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
        }
        setCancelable(true);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here because input is only assigned in onCreateDialog, which runs earlier in
        // the fragment lifecycle.
        input.addTextChangedListener(new UrlTextWatcher(this));
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Keyboard-hiding errors during dismissal are swallowed so they cannot interrupt teardown.
        try {
            AppUtils.hideSoftInput(context, input);
        } catch (Exception e) {
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.show_dialog) {
            // Clipboard text takes precedence over typed text. Setting it on input fires
            // UrlTextWatcher, which copies it into url before the request is built.
            String clipboardText = ClipboardHelper.getInstance().getClipboardText(context);
            if (!TextUtils.isEmpty(clipboardText)) {
                input.setText(clipboardText);
                input.setSelection(clipboardText.length());
            } else {
                // With an empty clipboard, url comes straight from the field; an empty field gives
                // an empty url.
                url = input.getText().toString();
            }
            // The guard comes after the clipboard paste, so a second tap while a request is
            // running can still replace the field text but sends no new request.
            if (loading) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Sets the flag, blocks cancelling and shows the loader before subscribing. Both
            // consumers undo all three when the request finishes.
            loading = true;
            setCancelable(false);
            loadingView.setVisibility(View.VISIBLE);
            Map<String, String> params = new HashMap<>();
            params.put("url", url);
            // The request is made on the io scheduler, and the result is observed on the main
            // thread, where the consumers touch views and show toasts.
            ApiClient.getInstance().requestCached(
                    "https://api.shop.example/v1/cms/shequ/get_product_info_from_b2c",
                    params, BaskGoodsB2cBean.class)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ProductInfoSuccessConsumer(this), new ProductInfoErrorConsumer(this));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getContext is read once here; later uses go through the stored field rather than calling
        // getContext again.
        context = getContext();
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.getString("article_id");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Builds its own BottomSheetDialog with DialogStyle instead of using the base class's
        // dialog.
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getContext(), R.style.DialogStyle);
        @SuppressLint("InflateParams")
        View contentView = View.inflate(getContext(), R.layout.sheet_dialog_bask_clip, null);
        input = contentView.findViewById(R.id.et_keyword);
        confirmCard = contentView.findViewById(R.id.show_dialog);
        confirmText = contentView.findViewById(R.id.tv_confirm);
        loadingView = contentView.findViewById(R.id.cpgressbar_loading);
        confirmCard.setOnClickListener(this);
        bottomSheetDialog.setContentView(contentView);
        ((View) contentView.getParent()).setBackground(new ColorDrawable(Color.TRANSPARENT));
        // Hides the keyboard on dismiss; onDismiss above does the same inside a try block.
        bottomSheetDialog.setOnDismissListener(dialog -> AppUtils.hideSoftInput(context, input));
        confirmText.setText("");
        return bottomSheetDialog;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onStart() {
        super.onStart();
        BottomSheetDialog d = (BottomSheetDialog) requireDialog();
        // Looks up the sheet container by the Material library's view id. If it is absent, sizing
        // is skipped but the keyboard setup below still runs.
        FrameLayout bottomSheet = d.getDelegate().findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
            // The height is fixed at 261 dp and reused as the peek height. Skipping the collapsed
            // state and setting EXPANDED opens the sheet fully at that size.
            layoutParams.height = DensityUtil.dip2px(context, 261.0F);
            // The cast assumes the container sits in a CoordinatorLayout, which is where
            // BottomSheetDialog places it.
            CoordinatorLayout.LayoutParams new_lp = (CoordinatorLayout.LayoutParams) layoutParams;
            BottomSheetBehavior behavior = (BottomSheetBehavior) new_lp.getBehavior();
            if (behavior != null) {
                behavior.setPeekHeight(layoutParams.height);
                behavior.setSkipCollapsed(true);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
            bottomSheet.setLayoutParams(layoutParams);
        }
        if (input != null) {
            // Waits 500 ms before focusing and opening the keyboard; any exception in this block
            // is swallowed.
            input.postDelayed(() -> {
                try {
                    input.requestFocus();
                    AppUtils.showSoftInput(context, input);
                    String clip = ClipboardHelper.getInstance().getClipboardText(context);
                    // The initial button state looks only at the clipboard. After that,
                    // UrlTextWatcher also counts the field's text. For example, an empty clipboard
                    // greys the button out until the user types something.
                    if (TextUtils.isEmpty(clip)) {
                        confirmText.setBackgroundResource(R.drawable.shape_bask_no_goods_btn_bg_gray);
                        confirmCard.setClickable(false);
                    } else {
                        confirmText.setBackgroundResource(R.drawable.shape_bask_no_goods_btn_bg);
                        confirmCard.setClickable(true);
                    }
                } catch (Exception e) {
                }
            }, 500);
        }
    }

    /**
     * Sets listener.
     *
     * @param listener the listener
     */
    public void setListener(OnProductSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * The interface On product selected listener.
     */
    public interface OnProductSelectedListener {
        /**
         * Called with the product row parsed from the lookup response when it succeeds.
         */
        void onGoodsSelected(com.privinia.client.android.editor.bean.BaskGoodsProductBean.RowsBean bean);
    }
}
