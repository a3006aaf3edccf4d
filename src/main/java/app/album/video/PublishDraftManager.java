/*
 * Drives the start of a video publish. Login comes first. Then either a draft left by an abnormal
 * editor exit is recovered, or a server request creates a new draft and opens the album. Shared
 * state sits in static fields: the lazily created single instance, and sourceTopic, which
 * loginAndPublish sets and the draft request reads later. Opening an existing draft or a new one
 * first resets PathConfig's video path, cover path and edited flag and sets its article hash id.
 */
package app.album.video;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.privinia.client.android.editor.BaskAlbumActivity;
import com.privinia.client.android.editor.BaskPublishActivity;
import com.privinia.client.android.editor.R;
import com.privinia.client.android.editor.bean.BaskCreateBean;
import com.privinia.client.android.editor.bean.db.BaskDraftBean;
import com.privinia.client.android.editor.bean.db.BaskDraftsUtil;

import app.account.UserAccount;
import app.util.JsonUtils;
import app.util.ToastUtils;
import app.bask.imagevideo.DialogBuilder;
import app.bask.imagevideo.StringListener;
import app.cache.ApiClient;
import app.common.PathConfig;
import app.login.LoginManager;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;

public class PublishDraftManager {
    public static PublishDraftManager instance;
    public static String sourceTopic;
    /**
     * Set while a create-draft request is running so that repeated calls are ignored; both the
     * success handler and the error handler clear it.
     */
    public boolean requesting = false;

    public static PublishDraftManager getInstance() {
        if (instance == null) {
            instance = new PublishDraftManager();
        }
        return instance;
    }

    public void loginAndPublish(String str, FragmentActivity activity) {
        sourceTopic = str;
        LoginManager.getInstance().login(activity, new LoginCheckCallback(this, activity));
    }

    /**
     * Does nothing for a null context or when no stored draft matches key.
     */
    public void openDraftById(Context context, String key) {
        if (context == null) {
            return;
        }
        BaskDraftBean draft = BaskDraftsUtil.getDraft(key);
        if (draft == null) {
            return;
        }
        openDraft(context, draft);
    }

    public static void openDraft(Context context, BaskDraftBean bean) {
        if (context == null) {
            return;
        }
        PathConfig.videoPath = null;
        PathConfig.coverPath = null;
        PathConfig.edited = false;
        PathConfig.setArticleHashId(bean.getArticle_hash_id());
        BaskPublishActivity.start(context, JsonUtils.toJson(bean));
    }

    public final void restoreOrCreateDraft(Activity activity) {
        // A cached draft for the current user comes first. The dialog offers edit or delete and
        // cannot be dismissed, and this call then requests no new draft.
        BaskDraftBean exceptionCache = BaskDraftsUtil.getExceptionCache(UserAccount.getUserId());
        if (exceptionCache != null) {
            new DialogBuilder(activity)
                    .setStyle(1)
                    .setTitle("编辑器异常退出")
                    .setMessage("上次编辑内容已保存至本地草稿，可选择继续编辑或删除本地内容")
                    .setPositiveButton("编辑", new DraftEditAction(activity, exceptionCache))
                    .setNegativeButton("删除", (StringListener) value -> {
                        // Draft rows are keyed as user id, an underscore, then the article hash
                        // id, and the cached paths for that hash are cleared as well.
                        BaskDraftsUtil.deleteById(UserAccount.getUserId() + "_" + exceptionCache.getArticle_hash_id());
                        PathConfig.clearPath(exceptionCache.getArticle_hash_id());
                    })
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .show();
            return;
        }
        if (requesting) {
            return;
        }
        requesting = true;
        // The request body carries the topic captured here, while the album launch on success
        // reads sourceTopic again once the response arrives.
        String topic = sourceTopic;
        HashMap<String, String> dataMap = new HashMap<>(1);
        dataMap.put("source_huati", topic);
        ApiClient.getInstance().requestCached("https://union-api.example/v1/cms/shequ/create_shaiwu_video_caogao", dataMap, BaskCreateBean.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baskCreateBean -> {
                    // A success that carries data opens the album with the whole response as JSON.
                    // Otherwise the server's error message is shown, or a generic network warning
                    // when that message is empty.
                    if (baskCreateBean.isSuccess() && baskCreateBean.getData() != null) {
                        PathConfig.videoPath = null;
                        PathConfig.coverPath = null;
                        PathConfig.edited = false;
                        PathConfig.setArticleHashId(baskCreateBean.getData().getArticle_hash_id());
                        BaskAlbumActivity.start(activity, sourceTopic, JsonUtils.toJson(baskCreateBean), 0, false);
                    } else if (!TextUtils.isEmpty(baskCreateBean.getError_msg())) {
                        ToastUtils.showWarningToast(activity, baskCreateBean.getError_msg());
                    } else {
                        ToastUtils.showWarningToast(activity, activity.getString(R.string.toast_network_error));
                    }
                    requesting = false;
                }, e -> {
                    ToastUtils.showWarningToast(activity, activity.getString(R.string.toast_network_error));
                    requesting = false;
                });
    }
}
