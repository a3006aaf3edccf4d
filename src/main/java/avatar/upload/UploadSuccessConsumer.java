/*
 * Handles the avatar upload response on the main thread. A null response shows a generic failure,
 * and a response that is unsuccessful or lacks data or a URL shows the server's error message.
 * Otherwise a notice that the avatar shows after review is displayed and the new URL is handed to
 * the picker's listener.
 */
package avatar.upload;

import android.text.TextUtils;

import com.privinia.client.android.module_user.ui.beans.UpdateAvatarResponse;

import app.client.module.user.ui.profile.AvatarUpdateListener;
import app.util.ToastUtils;

import io.reactivex.functions.Consumer;

public class UploadSuccessConsumer implements Consumer {
    public final AvatarPicker picker;

    public UploadSuccessConsumer(AvatarPicker picker) {
        this.picker = picker;
    }

    @Override
    public void accept(Object obj) throws Exception {
        UpdateAvatarResponse response = (UpdateAvatarResponse) obj;
        if (response == null) {
            if (picker.activity != null) {
                ToastUtils.showWarningToast(picker.activity, "上传失败！");
            }
        } else if (!response.isSuccess() || response.getData() == null || TextUtils.isEmpty(response.getData().getUrl())) {
            if (picker.activity != null) {
                ToastUtils.showWarningToast(picker.activity, response.getError_msg());
            }
        } else {
            if (picker.activity != null) {
                ToastUtils.showToast(picker.activity, "提交成功，审核通过后可正常显示");
            }
            // The picker's listener is cast to AvatarUpdateListener, so whoever builds the picker
            // must pass one that implements it.
            if (AvatarPicker.getResultListener(picker) != null) {
                ((AvatarUpdateListener) AvatarPicker.getResultListener(picker)).onValue(response.getData().getUrl());
            }
        }
    }

}
