/*
 * Carries out QQ login, sharing and mini-program launch for the base intermediate activity, using
 * the Tencent instance from SocialFeaturesManager. Login and mini-program launch call Tencent
 * directly, while sharing submits a QQShareTask to ShareThreadPool, which can build the parameters
 * through getShareBundle and post them back via getHandler. onSocialMessage then passes that
 * Bundle to shareToQQ. QQ reports back through onActivityResult, which routes each request code to
 * the listener stored by startAuth or onSocialMessage, and outcomes reach the caller as numeric
 * codes through setResult.
 */
package com.privinia.client.android.socialsdk.platforms.qq;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import common.util.DensityUtil;

import com.privinia.client.android.socialsdk.bean.ContentShareBaseBean;
import com.privinia.client.android.socialsdk.bean.SocialAuthReqBean;
import com.privinia.client.android.socialsdk.bean.SocialAuthResultBean;
import com.privinia.client.android.socialsdk.bean.SocialShareImageInnerObject;
import com.privinia.client.android.socialsdk.bean.SocialShareMiniProgramInnerObject;
import com.privinia.client.android.socialsdk.bean.SocialShareTextObject;
import com.privinia.client.android.socialsdk.bean.SocialShareWebpageInnerObject;
import com.privinia.client.android.socialsdk.bean.TargetMiniProgramReqBean;
import com.privinia.client.android.socialsdk.platforms.BaseSocialSDKIntermediateActivity;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import share.sheet.ShareThreadPool;
import share.sheet.SocialFeaturesManager;
import lib.social.core.android.share.platform.qq.QQShareTask;
import share.sheet.util.BitmapUtils;

import org.json.JSONObject;

public class QQSocialSDKIntermediateActivity extends BaseSocialSDKIntermediateActivity {

    public Tencent tencent;
    public IUiListener authListener;
    public IUiListener shareListener;

    // Lets the background share task build the bundle for this activity.
    public static Bundle getShareBundle(QQSocialSDKIntermediateActivity activity, ContentShareBaseBean contentShareBaseBean) {
        return activity.buildShareBundle(contentShareBaseBean);
    }

    /**
     * Builds the Tencent share parameters by bean type, with req_type set to 5 for an image, 1 for
     * a webpage and 7 for a mini program; an unmatched type returns an empty Bundle.
     */
    public final Bundle buildShareBundle(ContentShareBaseBean contentShareBaseBean) {
        Bundle params = new Bundle();
        // Plain text skips the Tencent share API: it sends an ACTION_SEND intent straight to QQ's
        // JumpActivity, sets the share result code and finishes, and the Bundle returned stays
        // empty.
        if (contentShareBaseBean instanceof SocialShareTextObject) {
            SocialShareTextObject object = (SocialShareTextObject) contentShareBaseBean;
            Intent msgIntent = new Intent(Intent.ACTION_SEND);
            msgIntent.setType("text/plain");
            msgIntent.putExtra(Intent.EXTRA_SUBJECT, "");
            msgIntent.putExtra(Intent.EXTRA_TEXT, object.getText());
            msgIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            msgIntent.setComponent(new ComponentName("com.tencent.mobileqq",
                    "com.tencent.mobileqq.activity.JumpActivity"));
            startActivity(msgIntent);
            setResult(16712193);
            finish();
        } else if (contentShareBaseBean instanceof SocialShareImageInnerObject) {
            SocialShareImageInnerObject object = (SocialShareImageInnerObject) contentShareBaseBean;
            // getImage takes precedence over getImageData; whichever is used is passed to
            // saveToLocal with the configured cache path, and its return value becomes
            // imageLocalUrl. With neither set, no imageLocalUrl key is added.
            if (object.getImage() != null) {
                params.putString("imageLocalUrl",
                        BitmapUtils.saveToLocal(object.getImage(),
                                SocialFeaturesManager.getInstance().config.cachePath));
            } else if (object.getImageData() != null) {
                params.putString("imageLocalUrl",
                        BitmapUtils.saveToLocal(object.getImageData(), 5 * 1024 * 1024,
                                SocialFeaturesManager.getInstance().config.cachePath));
            }
            params.putString("appName",
                    getApplicationContext().getPackageName());
            params.putInt("req_type", 5);
        } else if (contentShareBaseBean instanceof SocialShareWebpageInnerObject) {
            SocialShareWebpageInnerObject shareWebpageInnerObject =
                    (SocialShareWebpageInnerObject) contentShareBaseBean;
            params.putString("imageUrl", shareWebpageInnerObject.getImageUrl());
            params.putString("appName",
                    getApplicationContext().getPackageName());
            params.putString("title", shareWebpageInnerObject.getTitle());
            params.putString("summary", shareWebpageInnerObject.getSummary());
            params.putString("targetUrl", shareWebpageInnerObject.getTargetUrl());
            params.putInt("req_type", 1);
        } else if (contentShareBaseBean instanceof SocialShareMiniProgramInnerObject) {
            SocialShareMiniProgramInnerObject object =
                    (SocialShareMiniProgramInnerObject) contentShareBaseBean;
            params.putString("imageUrl", object.getImageUrl());
            params.putString("appName",
                    getApplicationContext().getPackageName());
            params.putString("title", object.getTitle());
            params.putString("summary", object.getSummary());
            params.putString("targetUrl", object.getTargetUrl());
            // Besides the webpage keys, a mini-program share carries the app id, the path and a
            // type string produced by DensityUtil.toTypeString.
            params.putString("mini_program_appid", object.getMiniProgramAppId());
            params.putString("mini_program_path", object.getMiniProgramPath());
            params.putString("targetUrl", object.getTargetUrl());
            params.putString("mini_program_type",
                    DensityUtil.toTypeString(object.getMiniProgramType()));
            params.putInt("req_type", 7);
        }
        return params;
    }


    @Override public void initSdk() {
        // May be null; each entry point checks tencent and sets a failure code instead of calling
        // QQ.
        this.tencent = SocialFeaturesManager.getInstance().getTencent();
    }


    /**
     * Request codes 10103, 10104 and 10105 are handed to Tencent with the share listener and 11101
     * with the login listener; any other code only reaches the superclass. The listener passed is
     * whichever was last stored by startAuth or onSocialMessage.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 10103:
            case 10104:
            case 10105:
                Tencent.onActivityResultData(requestCode, resultCode, data, shareListener);
                break;
            case 11101:
                Tencent.onActivityResultData(requestCode, resultCode, data, authListener);
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    // Lets the background share task post its result to this activity.
    public static MessageHandler getHandler(QQSocialSDKIntermediateActivity activity) {
        return activity.handler;
    }


    /**
     * Turns the login response into a SocialAuthResultBean attached under
     * key_activity_result_data.
     */
    private class AuthListener implements IUiListener {
        @Override public void onComplete(Object o) {
            Intent intent = new Intent();
            try {
                JSONObject resultJson = (JSONObject) o;
                SocialAuthResultBean data = new SocialAuthResultBean();

                // optInt returns 0 when "res" is missing, so a response without that key is also
                // treated as success. uid and openId both take the "openid" value.
                if (resultJson.optInt("res") == 0) {
                    data.setUid(resultJson.optString("openid"));
                    data.setAccessToken(resultJson.optString("access_token"));
                    data.setOpenId(resultJson.optString("openid"));
                    intent.putExtra("key_activity_result_data", data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                QQSocialSDKIntermediateActivity.this.setResult(16711937, intent);
                QQSocialSDKIntermediateActivity.this.finish();
            }
        }


        @Override public void onError(UiError uiError) {
            StringBuilder builder = new StringBuilder();
            builder.append(uiError.toString());
            QQSocialSDKIntermediateActivity.this.setResult(16711938);
            QQSocialSDKIntermediateActivity.this.finish();
        }


        @Override public void onCancel() {
            QQSocialSDKIntermediateActivity.this.setResult(16711939);
            QQSocialSDKIntermediateActivity.this.finish();
        }


        @Override public void onWarning(int i) {

        }
    }

    /**
     * Maps the three share outcomes to distinct result codes and finishes in each.
     */
    private class ShareListener implements IUiListener {

        @Override public void onComplete(Object o) {
            QQSocialSDKIntermediateActivity.this.setResult(16712193);
            QQSocialSDKIntermediateActivity.this.finish();
        }


        @Override public void onError(UiError uiError) {
            StringBuilder builder = new StringBuilder();
            builder.append(uiError.toString());
            QQSocialSDKIntermediateActivity.this.setResult(16712194);
            QQSocialSDKIntermediateActivity.this.finish();
        }


        @Override public void onCancel() {
            QQSocialSDKIntermediateActivity.this.setResult(16712195);
            QQSocialSDKIntermediateActivity.this.finish();
        }


        @Override public void onWarning(int i) {

        }
    }


    @Override public void startAuth(SocialAuthReqBean data) {
        if (tencent != null) {
            // Stored in a field because onActivityResult must pass this same listener to Tencent
            // when QQ returns.
            authListener = new AuthListener();
            tencent.login(this, "all", authListener, true);
        } else {
            setResult(16711938);
            finish();
        }
    }


    @Override public void shareContent(ContentShareBaseBean data) {
        if (tencent != null) {
            // The share parameters are built on ShareThreadPool by QQShareTask rather than in this
            // call.
            ShareThreadPool.getInstance().submit(new QQShareTask(this, data));
        } else {
            setResult(16712194);
            finish();
        }
    }


    @Override public void launchMiniProgram(TargetMiniProgramReqBean data) {
        if (tencent != null) {
            // A return of 0 is treated as success; any nonzero code sets the mini-program failure
            // result.
            int errorCode = tencent.startMiniApp(this, data.getAppId(), data.getPath(),
                    DensityUtil.toTypeString(data.getMiniProgramType()));
            if (errorCode == 0) {
                setResult(16712449);
                finish();
            } else {
                String errorMessage = "打开QQ小程序失败：error = " + errorCode;
                setResult(16712450);

                finish();
            }
        } else {
            setResult(16712450);
            finish();
        }
    }


    @Override public void onSocialMessage(Message msg) {
        // Only message 513 is handled, and it must carry the share Bundle in obj. The share
        // listener is stored before shareToQQ so onActivityResult can route QQ's reply to it.
        if (msg.what == 513) {
            if (tencent != null) {
                if (msg.obj instanceof Bundle) {
                    shareListener = new ShareListener();
                    tencent.shareToQQ(this, (Bundle) msg.obj, shareListener);
                } else {
                    setResult(16712194);
                }
            } else {
                setResult(16712194);
            }
        }
    }
}
