/*
 * Builds a share sheet for a page's share data and shows it either as a child of a fragment or
 * over an activity. Both paths set the same platform list, convert the data with
 * UserAccount.toShareBean and show the dialog under one fixed tag. Only the fragment path passes a
 * share callback. Callers reach the one helper through Holder.INSTANCE.helper.
 */
package app.share;

import androidx.fragment.app.Fragment;

import com.privinia.core.detail_js.bean.ShareOnLineBean;

import app.account.UserAccount;
import share.sheet.ShareSheetDialog;
import share.sheet.listener.ShareCallback;

/**
 * Opens the share sheet (ShareSheetDialog) for a page's share data.
 */
public class ShareDialogHelper {

    /**
     * Holder.INSTANCE is created once, when Holder is first used, and with it the single helper
     * that all callers share.
     */
    public static class Holder {
        public static final Holder INSTANCE = new Holder();
        public final ShareDialogHelper helper = new ShareDialogHelper();
    }

    public void showShareDialog(Fragment fragment, ShareOnLineBean shareData, ShareCallback callback) {
        // A fragment that is not added, or is already removed, has no usable child fragment
        // manager, so nothing is shown.
        if (fragment == null || !fragment.isAdded() || shareData == null) {
            return;
        }
        ShareSheetDialog.ShareArgs shareArgs = new ShareSheetDialog.ShareArgs();
        shareArgs.platforms = "wx_session|wx_timeline|qq_session|wb|copy_link";
        shareArgs.callback = callback;
        ShareSheetDialog dialog = new ShareSheetDialog();
        dialog.setArgs(shareArgs);
        dialog.setShareBean(UserAccount.toShareBean(shareData));
        dialog.show(fragment.getChildFragmentManager(), "ZDMShareSheetDialog");
    }

    /** The same share sheet over an activity (the image browser shares its current picture). */
    public void showShareDialog(androidx.fragment.app.FragmentActivity activity, ShareOnLineBean shareData) {
        if (activity == null || shareData == null) {
            return;
        }
        ShareSheetDialog.ShareArgs shareArgs = new ShareSheetDialog.ShareArgs();
        shareArgs.platforms = "wx_session|wx_timeline|qq_session|wb|copy_link";
        ShareSheetDialog dialog = new ShareSheetDialog();
        dialog.setArgs(shareArgs);
        dialog.setShareBean(UserAccount.toShareBean(shareData));
        dialog.show(activity.getSupportFragmentManager(), "ZDMShareSheetDialog");
    }
}
