/*
 * Runs on the share thread pool to turn the caller's share bean into the inner bean the
 * intermediate activity reads, then starts that activity through the router and routes its result.
 * Image, webpage and mini program beans are rebuilt with image or thumbnail data compressed by
 * BitmapUtils, and thumbnail bitmaps are also written under the configured cache path; any other
 * bean is passed on unchanged. Results go first to the per-share ShareCallback and reach the
 * manager's global shareListener only when that callback returns false.
 */
package share.sheet;

import android.content.Intent;
import android.text.TextUtils;

import com.privinia.client.android.socialsdk.bean.ContentShareBaseBean;
import com.privinia.client.android.socialsdk.bean.SocialShareImageInnerObject;
import com.privinia.client.android.socialsdk.bean.SocialShareImageObject;
import com.privinia.client.android.socialsdk.bean.SocialShareMiniProgramInnerObject;
import com.privinia.client.android.socialsdk.bean.SocialShareMiniProgramObject;
import com.privinia.client.android.socialsdk.bean.SocialShareWebpageInnerObject;
import com.privinia.client.android.socialsdk.bean.SocialShareWebpageObject;

import activity.result.ActivityRouter;
import share.sheet.util.BitmapUtils;

public class ShareDataTask implements Runnable {

    public final ShareLaunchTask owner;
    public final Intent intent;
    public final ActivityRouter router;

    public ShareDataTask(ShareLaunchTask owner, Intent intent, ActivityRouter router) {
        this.owner = owner;
        this.intent = intent;
        this.router = router;
    }

    @Override
    public void run() {
        ContentShareBaseBean shareBean = owner.shareBean;
        if (owner.shareBean instanceof SocialShareImageObject) {
            SocialShareImageObject socialShareImageObject = (SocialShareImageObject) owner.shareBean;
            SocialShareImageInnerObject innerObject = new SocialShareImageInnerObject();
            // The full image is compressed with a larger limit, 409600, than either thumbnail
            // limit used below.
            innerObject.setImageData(BitmapUtils.compressToBytes(socialShareImageObject.getImage(), 409600L));
            innerObject.setImagePath(socialShareImageObject.getImagePath());
            innerObject.setSharePlatform(socialShareImageObject.getSharePlatform());
            shareBean = innerObject;
        } else if (owner.shareBean instanceof SocialShareWebpageObject) {
            SocialShareWebpageObject socialShareWebpageObject = (SocialShareWebpageObject) owner.shareBean;
            String cachePath = SocialFeaturesManager.getInstance().config.cachePath;

            SocialShareWebpageInnerObject innerObject = new SocialShareWebpageInnerObject();
            shareBean = innerObject;
            innerObject.setThumbUrl(socialShareWebpageObject.getThumbUrl());

            // Default limit for platforms the switch does not list, such as qq_session; the switch
            // only lowers it. Example: wx_timeline gives 32 * 1024 = 32768, while wb keeps 131072.
            int size = 128 * 1024;
            switch ( socialShareWebpageObject.getSharePlatform() ) {
                case "qq_zone":
                    size = 128 * 1024;
                    break;
                case "wb":
                    size = 128 * 1024;
                    break;
                case "wx_session":
                case "wx_timeline":
                case "wx_favorite":
                    size = 32 * 1024;
                    break;
            }
            //优先使用 bitmap
            if (socialShareWebpageObject.getThumbBitmap() != null) {
                // The bitmap is compressed, saved to a file in the cache path, and that path
                // replaces the thumb URL copied above, so the inner bean carries both the bytes
                // and a local path.
                byte[] data = BitmapUtils.compressToBytes(socialShareWebpageObject.getThumbBitmap(), size);
                innerObject.setThumbUrl(BitmapUtils.saveToFile(data, cachePath));
                innerObject.setThumbData(data);
            } else if (!TextUtils.isEmpty(socialShareWebpageObject.getThumbUrl())) {
                innerObject.setThumbData(BitmapUtils.compressToBytes(socialShareWebpageObject.getThumbUrl(), size));
            }
            // shareBean already points to innerObject here, so the platform is set on the inner
            // bean.
            shareBean.setSharePlatform(socialShareWebpageObject.getSharePlatform());
            innerObject.setDescription(socialShareWebpageObject.getDescription());
            innerObject.setTitle(socialShareWebpageObject.getTitle());
            innerObject.setWebpageUrl(socialShareWebpageObject.getWebpageUrl());
        } else if (owner.shareBean instanceof SocialShareMiniProgramObject) {
            SocialShareMiniProgramObject miniProgramObject = (SocialShareMiniProgramObject) owner.shareBean;
            String cachePath = SocialFeaturesManager.getInstance().config.cachePath;

            SocialShareMiniProgramInnerObject innerObject = new SocialShareMiniProgramInnerObject();
            shareBean = innerObject;
            innerObject.setThumbUrl(miniProgramObject.getThumbUrl());
            // 优先使用 bitmap
            if (miniProgramObject.getThumbBitmap() != null) {
                // Mini program thumbnails use a fixed limit of 131072 (128 * 1024) whatever the
                // platform.
                byte[] data = BitmapUtils.compressToBytes(miniProgramObject.getThumbBitmap(), 131072L);
                innerObject.setThumbUrl(BitmapUtils.saveToFile(data, cachePath));
                innerObject.setThumbData(data);
            } else if (!TextUtils.isEmpty(miniProgramObject.getThumbUrl())) {
                innerObject.setThumbData(BitmapUtils.compressToBytes(miniProgramObject.getThumbUrl(), 131072L));
            }
            shareBean.setSharePlatform(miniProgramObject.getSharePlatform());
            innerObject.setUserName(miniProgramObject.getUserName());

            innerObject.setWebpageUrl(miniProgramObject.getWebpageUrl());
            innerObject.setPath(miniProgramObject.getPath());
            innerObject.setDescription(miniProgramObject.getDescription());
            innerObject.setTitle(miniProgramObject.getTitle());
            innerObject.setTitle(miniProgramObject.getShareTitle());
        }
        //传递数据，通过 ActivityRouter 接收回调
        intent.putExtra("key_intent_social_bean", shareBean);
        router.startForResult(
                intent,
                (requestKey,resultCode,data) -> {
                    switch ( resultCode ) {
                        case 16712193: // 分享完成
                            // Platform names in all callbacks are read from the caller's original
                            // bean, which holds the same value copied into the inner bean.
                            if (!owner.listener.onComplete(owner.shareBean.getSharePlatform())) {
                                if (owner.manager.shareListener != null) {
                                    owner.manager.shareListener.onComplete(owner.shareBean.getSharePlatform());
                                }
                            }
                            break;
                        case 16712195: // 分享取消
                            if (!owner.listener.onCancel(owner.shareBean.getSharePlatform())) {
                                if (owner.manager.shareListener != null) {
                                    owner.manager.shareListener.onCancel(owner.shareBean.getSharePlatform());
                                }
                            }
                            break;
                        // Any code other than the complete and cancel codes, a failure included,
                        // goes to onError.
                        default:
                            if (!owner.listener.onError(owner.shareBean.getSharePlatform())) {
                                if (owner.manager.shareListener != null) {
                                    owner.manager.shareListener.onError(owner.shareBean.getSharePlatform());
                                }
                            }
                            break;
                    }
                },
                ""
        );
    }
}
