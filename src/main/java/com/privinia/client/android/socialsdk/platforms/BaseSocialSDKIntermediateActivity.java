/*
 * Hosts one social-platform request in a short-lived activity. onCreate reads the request bean
 * from the intent extra "key_intent_social_bean", lets the subclass set up its SDK through
 * initSdk, then dispatches by bean type to startAuth, shareContent or launchMiniProgram.
 * Subclasses report outcomes through setResult and finish. A MessageHandler created in onCreate
 * lets work outside the activity post messages back, which reach onSocialMessage on the thread
 * that ran onCreate.
 */
package com.privinia.client.android.socialsdk.platforms;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;

import com.privinia.client.android.socialsdk.bean.ContentShareBaseBean;
import com.privinia.client.android.socialsdk.bean.SocialAuthReqBean;
import com.privinia.client.android.socialsdk.bean.SocialFeatureBaseBean;
import com.privinia.client.android.socialsdk.bean.TargetMiniProgramReqBean;

import java.lang.ref.WeakReference;

public abstract class BaseSocialSDKIntermediateActivity extends AppCompatActivity {
    public boolean pending = false;

    public SocialFeatureBaseBean socialBean;
    public MessageHandler handler;


    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before initSdk and the dispatch, so a subclass can already hand it out while
        // starting its request.
        handler = new MessageHandler(this);
        socialBean = getIntent().getParcelableExtra("key_intent_social_bean");
        if (socialBean == null) {
            finish();
        }

        initSdk();

        // The instanceof checks run in this order, so a bean matching more than one type goes to
        // the first branch; any other type finishes the activity without a result being set here.
        if (socialBean instanceof SocialAuthReqBean) {
            startAuth((SocialAuthReqBean) socialBean);
        } else if (socialBean instanceof ContentShareBaseBean) {
            shareContent((ContentShareBaseBean) socialBean);
        } else if (socialBean instanceof TargetMiniProgramReqBean) {
            launchMiniProgram((TargetMiniProgramReqBean) socialBean);
        } else {
            finish();
        }
    }


    @Override public void onDestroy() {
        if (handler != null) {
            // A null token removes every pending callback and message, so nothing queued reaches
            // onSocialMessage after destruction.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }


    public abstract void initSdk();


    @Override
    public void onResume() {
        super.onResume();
    }


    public abstract void startAuth(SocialAuthReqBean data);


    public abstract void shareContent(ContentShareBaseBean data);


    /**
     * The default does nothing; a subclass that supports mini programs overrides it.
     */
    public void launchMiniProgram(TargetMiniProgramReqBean data) {}


    public abstract void onSocialMessage(Message msg);


    public static class MessageHandler extends Handler {
        /**
         * Held weakly so a queued message does not keep a finished activity alive; a message
         * arriving after the activity is collected is dropped in handleMessage.
         */
        public final WeakReference<BaseSocialSDKIntermediateActivity> activityRef;


        public MessageHandler(BaseSocialSDKIntermediateActivity prev) {
            activityRef = new WeakReference<>(prev);
        }


        @Override public void handleMessage(Message msg) {
            BaseSocialSDKIntermediateActivity activity = activityRef.get();
            if (activity != null) {
                activity.onSocialMessage(msg);
            }
        }
    }
}
