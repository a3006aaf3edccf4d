/*
 * Runs WeChat sign-in, content sharing and mini-program launch through the WeChat open SDK, then
 * turns WeChat's replies into activity results. initSdk must run before any request, because it
 * fetches the IWXAPI and registers a ResponseObserver with the WeChatCallbackHub observable.
 * WeChat replies reach that observer, which maps them to result codes and finishes the activity;
 * finish() then removes the observer again. Auth-code exchange and share preparation run on
 * ShareThreadPool and come back through onSocialMessage. If the user returns from WeChat and no
 * callback arrives, a delayed 65281 message settles a default result through setResultForRequest.
 */
package com.privinia.client.android.socialsdk.platforms.wechat;

import android.content.Intent;
import android.os.Build;
import android.os.Message;

import common.util.DensityUtil;

import com.privinia.client.android.socialsdk.bean.ContentShareBaseBean;
import com.privinia.client.android.socialsdk.bean.SocialAuthGotWXCodeBean;
import com.privinia.client.android.socialsdk.bean.SocialAuthReqBean;
import com.privinia.client.android.socialsdk.bean.SocialAuthResultBean;
import com.privinia.client.android.socialsdk.bean.SocialFeatureBaseBean;
import com.privinia.client.android.socialsdk.bean.SocialShareImageInnerObject;
import com.privinia.client.android.socialsdk.bean.SocialShareMiniProgramInnerObject;
import com.privinia.client.android.socialsdk.bean.SocialShareTextObject;
import com.privinia.client.android.socialsdk.bean.SocialShareWebpageInnerObject;
import com.privinia.client.android.socialsdk.bean.TargetMiniProgramReqBean;
import com.privinia.client.android.socialsdk.platforms.BaseSocialSDKIntermediateActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import share.sheet.ShareThreadPool;
import share.sheet.SocialFeaturesManager;
import lib.social.share.base.core.platform.wechat.AuthCodeTask;
import lib.social.share.base.core.platform.wechat.ContentShareTask;
import share.sheet.platform.wechat.WeChatCallbackHub;
import share.sheet.util.BitmapUtils;

import java.lang.ref.WeakReference;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONObject;

public class WeChatSocialSDKIntermediateActivity extends BaseSocialSDKIntermediateActivity {
    /**
     * True from initSdk until the end of the first onResume, so the resume that happens before
     * WeChat is ever opened schedules no timeout.
     */
    public boolean isFirstResume;
    /**
     * Set once the WeChat code has been handed to AuthCodeTask. Resumes after that schedule no
     * timeout, so the later 257 message decides the result instead of the fallback.
     */
    public boolean requestSubmitted;
    public IWXAPI wxApi;
    /**
     * Kept in a field so that finish() can remove the same instance that initSdk added to the hub.
     */
    public Observer observer;

    /**
     * Holds the activity only through a WeakReference, so being registered in the hub does not by
     * itself keep the activity reachable.
     */
    static class ResponseObserver implements Observer {
        public final WeakReference<WeChatSocialSDKIntermediateActivity> activityRef;

        public ResponseObserver(WeChatSocialSDKIntermediateActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void update(Observable observable, Object data) {
            WeChatSocialSDKIntermediateActivity activity = this.activityRef.get();
            // The hub can still deliver after the activity is collected or destroyed, so such
            // updates are dropped.
            if (activity == null || activity.isDestroyed()) {
                return;
            }
            // A real callback has arrived, so the pending timeout is cancelled; otherwise
            // setResultForRequest could still run later and set a second result.
            activity.handler.removeMessages(65281);
            // A request coming from WeChat is not processed here; the activity just closes.
            if (data instanceof BaseReq) {
                activity.finish();
            } else if (data instanceof BaseResp) {
                BaseResp baseResp = (BaseResp) data;
                if (1 == baseResp.getType() && (data instanceof SendAuth.Resp)) {
                    SendAuth.Resp resp = (SendAuth.Resp) data;
                    int errCode = resp.errCode;
                    if (errCode == 0) {
                        String code = resp.code;
                        // Callers that asked only for the raw code get it back under result
                        // 16711937. Any other auth bean sends the code to the background exchange,
                        // and the answer arrives later as message 257.
                        if (activity.socialBean instanceof SocialAuthGotWXCodeBean) {
                            Intent intent = new Intent();
                            intent.putExtra("key_activity_result_data", code);
                            activity.setResult(16711937, intent);
                            activity.finish();
                        } else {
                            activity.submitRequest(code);
                        }
                    } else if (-2 == errCode || -4 == errCode) {
                        activity.setResult(16711939);
                        activity.finish();
                    } else {
                        new StringBuilder("WeChat 授权失败 errorCode: ").append(resp.errCode).append(", errorMsg: ").append(resp.errStr).toString();
                        activity.setResult(16711938);
                        activity.finish();
                    }
                } else if (19 == baseResp.getType() && (data instanceof WXLaunchMiniProgram.Resp)) {
                    WXLaunchMiniProgram.Resp launchResp = (WXLaunchMiniProgram.Resp) data;
                    if (launchResp.errCode == 0) {
                        String extMsg = launchResp.extMsg;
                        Intent intent = new Intent();
                        intent.putExtra("key_activity_result_data", extMsg);
                        activity.setResult(16712449, intent);
                        activity.finish();
                    } else {
                        new StringBuilder("WeChat 打开小程序失败 errorCode: ").append(launchResp.errCode).append(", errorMsg: ").append(launchResp.errStr).toString();
                        activity.setResult(16712450);
                        activity.finish();
                    }
                } else if (2 == baseResp.getType()) {
                    int errCode = baseResp.errCode;
                    if (errCode == 0) {
                        Intent intent = new Intent();
                        intent.putExtra("key_activity_result_data", activity.socialBean);
                        activity.setResult(16712193, intent);
                    } else if (-2 == errCode) {
                        activity.setResult(16712195);
                    } else {
                        activity.setResult(16712194);
                    }
                    activity.finish();
                }
            } else {
                activity.finish();
            }
        }
    }

    /**
     * Joins wall-clock milliseconds and a random string with a colon. For example, 12345 and "xyz"
     * give "12345:xyz", which keeps ids distinct even within the same millisecond.
     */
    public final String buildTransactionId() {
        return System.currentTimeMillis() + ":" + DensityUtil.randomString();
    }

    /**
     * Builds the message for one of four bean types. Any other type returns a message whose
     * mediaObject is still null.
     */
    public final WXMediaMessage buildMessage(ContentShareBaseBean shareBaseBean) {
        WXMediaMessage mediaMessage = new WXMediaMessage();
        if (shareBaseBean instanceof SocialShareTextObject) {
            SocialShareTextObject socialShareTextObject = (SocialShareTextObject) shareBaseBean;
            WXTextObject textObject = new WXTextObject();
            textObject.text = socialShareTextObject.getText();
            mediaMessage.mediaObject = textObject;
            mediaMessage.description = socialShareTextObject.getText();
        } else if (shareBaseBean instanceof SocialShareImageInnerObject) {
            SocialShareImageInnerObject socialShareImageObject = (SocialShareImageInnerObject) shareBaseBean;
            WXImageObject imageObject = new WXImageObject();
            // On API 30 and above the image is always written to the configured cache path, and
            // WeChat is given a content URI for the file. Below that, raw bytes are sent inline or
            // a file path is used.
            if (Build.VERSION.SDK_INT >= 30) {
                // Raw image data takes priority over a bitmap. If both are null, an empty
                // WXImageObject is attached.
                if (socialShareImageObject.getImageData() != null) {
                    String path = BitmapUtils.saveImage(socialShareImageObject.getImageData(), SocialFeaturesManager.getInstance().config.cachePath);
                    imageObject.imagePath = WeChatCallbackHub.getInstance().toContentUri(this, path);
                } else if (socialShareImageObject.getBitmap() != null) {
                    String path = BitmapUtils.saveImage(socialShareImageObject.getBitmap(), 10485760, SocialFeaturesManager.getInstance().config.cachePath);
                    imageObject.imagePath = WeChatCallbackHub.getInstance().toContentUri(this, path);
                }
            } else if (socialShareImageObject.getImageData() != null) {
                imageObject.imageData = socialShareImageObject.getImageData();
            } else if (socialShareImageObject.getBitmap() != null) {
                // Before API 30 a bitmap goes as a saved file only when isShareAsFile is set;
                // otherwise it is compressed to bytes with a 409600 argument.
                if (socialShareImageObject.isShareAsFile()) {
                    imageObject.imagePath = BitmapUtils.saveImage(socialShareImageObject.getBitmap(), 10485760, SocialFeaturesManager.getInstance().config.cachePath);
                } else {
                    imageObject.imageData = BitmapUtils.compress(socialShareImageObject.getBitmap(), 409600L);
                }
            }
            mediaMessage.mediaObject = imageObject;
        } else if (shareBaseBean instanceof SocialShareWebpageInnerObject) {
            SocialShareWebpageInnerObject socialShareWebpageObject = (SocialShareWebpageInnerObject) shareBaseBean;
            WXWebpageObject webpageObject = new WXWebpageObject(socialShareWebpageObject.getUrl());
            mediaMessage.thumbData = socialShareWebpageObject.getThumbData();
            mediaMessage.title = socialShareWebpageObject.getTitle();
            mediaMessage.description = socialShareWebpageObject.getDescription();
            mediaMessage.mediaObject = webpageObject;
        } else if (shareBaseBean instanceof SocialShareMiniProgramInnerObject) {
            SocialShareMiniProgramInnerObject socialShareMiniProgramInnerObject = (SocialShareMiniProgramInnerObject) shareBaseBean;
            WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
            miniProgramObject.path = socialShareMiniProgramInnerObject.getPath();
            miniProgramObject.userName = socialShareMiniProgramInnerObject.getUserName();
            miniProgramObject.webpageUrl = socialShareMiniProgramInnerObject.getWebpageUrl();
            miniProgramObject.miniprogramType = DensityUtil.toMiniProgramType(socialShareMiniProgramInnerObject.getMiniProgramType());
            // Share tickets are requested for every mini-program share, whatever the bean asks.
            miniProgramObject.withShareTicket = true;
            mediaMessage.thumbData = socialShareMiniProgramInnerObject.getThumbData();
            mediaMessage.title = socialShareMiniProgramInnerObject.getTitle();
            mediaMessage.description = socialShareMiniProgramInnerObject.getDescription();
            mediaMessage.mediaObject = miniProgramObject;
        }
        return mediaMessage;
    }

    public final void submitRequest(String code) {
        ShareThreadPool.getInstance().submit(new AuthCodeTask(this, code));
        // The flag is set right after queueing the task, before it runs, so the next onResume
        // already skips the timeout.
        this.requestSubmitted = true;
    }

    /**
     * Fallback for when WeChat returns no callback; the result code is chosen by the type of the
     * original request. For example, a SocialAuthReqBean gets 16711939, the same code as an auth
     * error of -2 or -4. A content share gets 16712193 but carries no data intent. Any other bean
     * just finishes.
     */
    public void setResultForRequest() {
        SocialFeatureBaseBean socialFeatureBaseBean = this.socialBean;
        if (socialFeatureBaseBean instanceof SocialAuthReqBean) {
            setResult(16711939);
            finish();
        } else if (socialFeatureBaseBean instanceof TargetMiniProgramReqBean) {
            setResult(16712449);
            finish();
        } else if (socialFeatureBaseBean instanceof ContentShareBaseBean) {
            setResult(16712193);
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        // The observer is removed before the activity closes, so the hub no longer calls into this
        // instance.
        WeChatCallbackHub.getInstance().observable.deleteObserver(this.observer);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Back press sets 16711940, a code that no other path here uses.
        setResult(16711940);
        finish();
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onPause() {
        // Leaving the foreground cancels the timeout, so the fallback fires only after the
        // activity stays resumed for the full second.
        this.handler.removeMessages(65281);
        super.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from WeChat without a callback: settle the result after a second
        if (!this.isFirstResume && !this.requestSubmitted) {
            this.handler.sendEmptyMessageDelayed(65281, 1000L);
        }
        this.isFirstResume = false;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void initSdk() {
        // The flag is set here, before any resume, so that the first onResume is recognised.
        this.isFirstResume = true;
        this.wxApi = SocialFeaturesManager.getInstance().getWxApi();
        this.observer = new ResponseObserver(this);
        // Registering before startAuth, shareContent or launchMiniProgram send anything lets
        // replies that come back quickly still reach the observer.
        WeChatCallbackHub.getInstance().observable.addObserver(this.observer);
    }

    @Override
    public void startAuth(SocialAuthReqBean authReqBean) {
        // With no IWXAPI, nothing is sent and only the result code is set; this method does not
        // finish the activity itself.
        if (this.wxApi != null) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // A fresh random state goes with each auth request.
            req.state = DensityUtil.randomString();
            this.wxApi.sendReq(req);
            return;
        }
        setResult(16711938);
    }

    @Override
    public void shareContent(ContentShareBaseBean shareBaseBean) {
        // Message building can involve file writes and compression, so it runs on the thread pool;
        // the ready request comes back as message 513.
        ShareThreadPool.getInstance().submit(new ContentShareTask(this, shareBaseBean));
    }

    @Override
    public void launchMiniProgram(TargetMiniProgramReqBean reqBean) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = reqBean.getUserName();
        req.path = reqBean.getPath();
        req.miniprogramType = DensityUtil.toMiniProgramType(reqBean.getMiniProgramType());
        this.wxApi.sendReq(req);
    }

    @Override
    public void onSocialMessage(Message msg) {
        int what = msg.what;
        // Message 257 carries the auth-code exchange outcome. A JSONObject becomes a
        // SocialAuthResultBean, and any other obj gives 16711938. optString yields an empty string
        // for a missing key, so absent fields become "" rather than null.
        if (what == 257) {
            Object obj = msg.obj;
            if (obj instanceof JSONObject) {
                JSONObject json = (JSONObject) obj;
                Intent intent = new Intent();
                SocialAuthResultBean socialAuthResultBean = new SocialAuthResultBean();
                socialAuthResultBean.setUnionId(json.optString("unionid"));
                socialAuthResultBean.setAccessToken(json.optString("access_token"));
                socialAuthResultBean.setOpenId(json.optString("openid"));
                socialAuthResultBean.setRefreshToken(json.optString("refresh_token"));
                socialAuthResultBean.setExpiresIn(json.optString("expires_in"));
                intent.putExtra("key_activity_result_data", socialAuthResultBean);
                setResult(16711937, intent);
            } else {
                setResult(16711938);
            }
            finish();
        } else if (what == 513) {
            IWXAPI api = this.wxApi;
            if (api != null) {
                Object reqObj = msg.obj;
                if (reqObj instanceof SendMessageToWX.Req) {
                    if (!api.sendReq((SendMessageToWX.Req) reqObj)) {
                        setResult(16712194);
                        finish();
                    }
                    return;
                }
            }
            setResult(16712194);
            finish();
        } else if (what != 65281) {
            finish();
        } else {
            setResultForRequest();
        }
    }
}
