/*
 * Shows a bottom-sheet share panel and passes the chosen platform to SocialFeaturesManager.
 * onCreateDialog inflates the layout, caches its views, configures the sheet behavior and wires
 * the click handlers. onActivityCreated then fills the header and reveals the platform buttons
 * named in ShareArgs. Callers must supply both ShareArgs and the share bean through the setters
 * before the fragment reaches onActivityCreated, or the sheet dismisses itself. A click on a
 * platform button writes that platform onto the shared bean, starts the share with the caller's
 * callback and closes the sheet.
 */
package share.sheet;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.client.android.socialsdk.bean.ContentShareBaseBean;
import com.privinia.client.sharesdk.R;
import common.util.DensityUtil;
import share.sheet.listener.ShareCallback;
import share.sheet.ui.AlertHelper;

public class ShareSheetDialog extends SafeDialogFragment implements View.OnClickListener {

    /**
     * These view fields are bound in onCreateDialog and are null before that runs;
     * onActivityCreated and onClick both depend on that call having happened first.
     */
    public TextView titleView;
    public ViewGroup customViewContainer;

    public TextView wxSessionView;
    public TextView wxTimelineView;
    public TextView cancelView;

    /**
     * onClick mutates this bean, writing the selected platform into it before each share, so the
     * caller's object keeps the last choice.
     */
    public ContentShareBaseBean shareBean;
    public ShareArgs args;

    public void setArgs(ShareArgs args) {
        this.args = args;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both setters must have run before this point; if either value is missing, the error is
        // logged and the sheet closes without revealing any button.
        if (args == null || shareBean == null) {
            Log.e("ZDMShareSheetDialog", "分享参数 不可为空！！！");
            safeDismiss();
            return;
        }
        // A custom header view takes precedence over the title. The title only replaces the
        // default set in onCreateDialog when there is no custom view and the title is non-empty.
        if (args.customView != null) {
            customViewContainer.removeAllViews();
            // A View can have only one parent, so it is detached from any earlier container first;
            // otherwise addView would throw IllegalStateException.
            ViewParent parent = args.customView.getParent();
            if (parent instanceof ViewGroup)
                ((ViewGroup) parent).removeView(args.customView);
            customViewContainer.addView(args.customView);
        } else if (!TextUtils.isEmpty(args.title)) {
            titleView.setText(args.title);
        }

        // Index of the last button placed; starting at -1 puts the first revealed button at margin
        // 0.
        int i = -1;
        String platforms = args.platforms;
        // A null or empty platforms value falls back to a default list, of which only the two wx
        // entries have buttons here.
        if (TextUtils.isEmpty(platforms)) {
            platforms = "wx_session|wx_timeline|qq_session|wb|copy_link|long_photo";
        }
        // The pipe is escaped because split takes a regex. Names without a case, such as
        // qq_session, leave shareView null and are skipped.
        String[] platformArr = platforms.split("\\|");
        for (String platform : platformArr) {
            View shareView = null;
            switch (platform) {
                case "wx_session":
                    shareView = wxSessionView;
                    break;
                case "wx_timeline":
                    shareView = wxTimelineView;
                    break;
            }
            // Buttons that are already visible are skipped, so a repeated name never takes a
            // second slot. For example, "wx_timeline|wx_session" with both buttons hidden puts
            // timeline at 0dp and session at 80dp.
            if (shareView != null && shareView.getVisibility() != View.VISIBLE) {
                ++i;
                // 按显示顺序依次向右偏移 80dp
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) shareView.getLayoutParams();
                // The cast assumes each button sits in a FrameLayout. The margin is written into
                // the button's existing params object.
                params.setMarginStart(DensityUtil.dpToPx(shareView.getContext(), 80 * i));
                shareView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // With no attached activity, the click does nothing except the analytics call at the end.
        if (getActivity() != null) {
            int id = view.getId();
            // 1 为微信
            if (id == R.id.tv_wx_session) {
                // Both share buttons check the same platform id. When it is not installed, an
                // alert is shown and the sheet stays open so another choice can be made.
                if (SocialFeaturesManager.getInstance().isPlatformInstalled(getActivity(), 1)) {
                    // The platform must be written onto the bean before share receives it, so
                    // these two steps cannot swap.
                    shareBean.setSharePlatform("wx_session");
                    SocialFeaturesManager.getInstance().share(getActivity(), shareBean, args.callback);
                    safeDismiss();
                } else {
                    AlertHelper.show(getActivity(), R.string.alert_share_not_install_wechat);
                }
            } else if (id == R.id.tv_wx_timeline) {
                if (SocialFeaturesManager.getInstance().isPlatformInstalled(getActivity(), 1)) {
                    shareBean.setSharePlatform("wx_timeline");
                    SocialFeaturesManager.getInstance().share(getActivity(), shareBean, args.callback);
                    safeDismiss();
                } else {
                    AlertHelper.show(getActivity(), R.string.alert_share_not_install_wechat);
                }
            } else if (id == R.id.cancel_button) {
                safeDismiss();
            }
        }
        // Runs on every click, including ignored ones, so the analytics SDK records each tap.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    public void setShareBean(ContentShareBaseBean shareBean) {
        this.shareBean = shareBean;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast requires the superclass to build a BottomSheetDialog; any other dialog type
        // throws ClassCastException here.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        View contentView = View.inflate(getContext(), R.layout.zdm_common_share, null);

        titleView = contentView.findViewById(R.id.tv_share_title);
        titleView.setText(getString(R.string.detail_default_share_title));
        customViewContainer = contentView.findViewById(R.id.fl_container_custom_view);

        wxSessionView = contentView.findViewById(R.id.tv_wx_session);
        wxTimelineView = contentView.findViewById(R.id.tv_wx_timeline);

        cancelView = contentView.findViewById(R.id.cancel_button);

        dialog.setContentView(contentView);

        // After setContentView, the content's parent is the sheet container; clearing its
        // background lets the layout's own background show through.
        View parent = (View) contentView.getParent();
        parent.setBackground(new ColorDrawable(Color.TRANSPARENT));
        BottomSheetBehavior<View> behavior = null;
        // BottomSheetBehavior.from throws when the view carries no such behavior. The catch then
        // leaves the sheet unconfigured, while the click listeners below are still wired.
        try {
            behavior = BottomSheetBehavior.from(parent);
            // Because the collapsed state is skipped, a swipe down hides the sheet instead of
            // stopping at the peek height.
            behavior.setSkipCollapsed(true);
            behavior.setHideable(true);
            // The listener gets global layout callbacks for the container, with the fragment, the
            // behavior and both views passed in.
            parent
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(new PeekHeightUpdater(this, behavior, contentView, parent));
        } catch (Exception ignore){}

        wxSessionView.setOnClickListener(this);
        wxTimelineView.setOnClickListener(this);
        cancelView.setOnClickListener(this);

        // Runs once the dialog is shown, when the material design_bottom_sheet view exists and can
        // be looked up.
        dialog.setOnShowListener(shownDialog -> {
            if (shownDialog instanceof BottomSheetDialog) {
                FrameLayout bottomSheet = ((BottomSheetDialog) shownDialog)
                        .findViewById(com.google.android.material.R.id.design_bottom_sheet);
                if (bottomSheet != null) {
                    // Turning off clipping here and on the parent lets child views draw outside
                    // the sheet's bounds.
                    bottomSheet.setClipChildren(false);
                    // 也取消父布局的裁剪
                    ViewParent sheetParent = bottomSheet.getParent();
                    if (sheetParent instanceof ViewGroup) {
                        ((ViewGroup) sheetParent).setClipChildren(false);
                    }
                }
            }
        });
        return dialog;
    }

    /**
     * platforms is a pipe-separated list of names. customView, when set, replaces the title.
     * callback is passed to every share started from this sheet.
     */
    public static class ShareArgs {
        public String platforms;
        public String title;
        public View customView;
        public ShareCallback callback;
    }

}
