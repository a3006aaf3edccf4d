/*
 * RxJava error handler for the avatar upload: on any error it shows a fixed upload-failed warning
 * on the picker's activity, if that activity is still set.
 */
package avatar.upload;

import app.util.ToastUtils;

import io.reactivex.functions.Consumer;

public class UploadErrorConsumer implements Consumer {
    public final AvatarPicker picker;

    public UploadErrorConsumer(AvatarPicker picker) {
        this.picker = picker;
    }

    @Override
    public void accept(Object obj) throws Exception {
        Throwable throwable = (Throwable) obj;
        if (picker.activity != null) {
            ToastUtils.showWarningToast(picker.activity, "上传失败！");
        }
    }

}
