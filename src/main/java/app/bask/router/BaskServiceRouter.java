/*
 * An ARouter provider registered under an editor path whose init does nothing. openPage opens a
 * stored draft by its id through the PublishDraftManager singleton. openPageWithParam calls
 * loginAndPublish with an empty string and the given activity.
 */
package app.bask.router;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

import app.album.video.PublishDraftManager;
import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * BaskServiceRouter：晒物跳板路由，将 ARouter 入口转发至统一调用点。
 */
@Route(path = "/editor/bask_service")
public class BaskServiceRouter implements IProvider {

    @Override
    public void init(Context context) {
    }

    public void openPage(Context context, String draftId) {
        PublishDraftManager.getInstance().openDraftById(context, draftId);
    }

    public void openPageWithParam(FragmentActivity extraParams) {
        PublishDraftManager.getInstance().loginAndPublish("", extraParams);
    }
}
