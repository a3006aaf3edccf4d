/*
 * Answers a web page's share call. The bridge passes in the action and its data, which are
 * converted to a ShareOnLineBean and shown in the share sheet with a fixed list of platforms. The
 * handler is also the sheet's callback, and only a completed share shows the user a message.
 */
package app.main.kit.web.jsbridge;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.privinia.core.detail_js.bean.ShareOnLineBean;
import com.privinia.zzkit.base.R;

import app.account.UserAccount;
import hybrid.bridge.handler.ModuleHandler;
import share.sheet.ShareSheetDialog;
import share.sheet.listener.ShareCallback;
import share.sheet.ui.AlertHelper;

import java.util.Map;

/**
 * service_share: a page shares itself (share_title, share_pic, article_url...) through the app's
 * share sheet.
 */
public class ShareJsHandler implements ModuleHandler, ShareCallback {
    public FragmentActivity activity;

    public ShareJsHandler(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public int handle(String module, String action, Map<String, Object> data, String callId) {
        // Any action other than share is ignored, as is a call with missing data or no activity;
        // the same 1 is returned in every case.
        if (!"share".equals(action) || data == null || activity == null) {
            return 1;
        }
        Gson gson = new Gson();
        // The map is serialized to JSON and read back so that Gson maps its keys onto the bean's
        // fields.
        ShareOnLineBean bean = gson.fromJson(gson.toJson(data), ShareOnLineBean.class);
        ShareSheetDialog.ShareArgs shareArgs = new ShareSheetDialog.ShareArgs();
        shareArgs.platforms = "wx_session|wx_timeline|qq_session|wb|copy_link";
        shareArgs.callback = this;
        ShareSheetDialog dialog = new ShareSheetDialog();
        dialog.setArgs(shareArgs);
        dialog.setShareBean(UserAccount.toShareBean(bean));
        dialog.show(activity.getSupportFragmentManager(), "ZDMShareSheetDialog");
        return 1;
    }

    @Override
    public boolean onComplete(String token) {
        // A successful share shows a toast; a cancel or an error shows nothing, and all three
        // return false.
        AlertHelper.showMessage(activity, R.string.toast_share_success);
        return false;
    }

    @Override
    public boolean onCancel(String token) {
        return false;
    }

    @Override
    public boolean onError(String token) {
        return false;
    }
}
