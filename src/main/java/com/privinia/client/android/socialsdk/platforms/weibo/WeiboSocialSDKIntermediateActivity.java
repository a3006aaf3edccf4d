/*
 * startAuth and shareContent each set a result code and then finish the activity, while initSdk
 * and onSocialMessage do nothing. shareContent turns a text object into its text, and a web page
 * into its title, a space and its URL. It hands that string to the Weibo app through ACTION_SEND
 * and sets 16712193 if the app starts. Any other content type, or a failure to start the app, sets
 * 16712194.
 */
package com.privinia.client.android.socialsdk.platforms.weibo;

import android.content.Intent;
import android.os.Message;

import com.privinia.client.android.socialsdk.bean.ContentShareBaseBean;
import com.privinia.client.android.socialsdk.bean.SocialAuthReqBean;
import com.privinia.client.android.socialsdk.bean.SocialShareTextObject;
import com.privinia.client.android.socialsdk.bean.SocialShareWebpageInnerObject;
import com.privinia.client.android.socialsdk.platforms.BaseSocialSDKIntermediateActivity;

/**
 * Weibo's share screen: text and web pages go to the Weibo app as a plain send intent; sign-in
 * through Weibo is not offered (answers failed).
 */
public class WeiboSocialSDKIntermediateActivity extends BaseSocialSDKIntermediateActivity {

    @Override
    public void initSdk() {
    }

    @Override
    public void startAuth(SocialAuthReqBean data) {
        setResult(16711938);
        finish();
    }

    @Override
    public void shareContent(ContentShareBaseBean data) {
        // text stays null for any content type other than the two below, which leads to the
        // 16712194 result.
        String text = null;
        if (data instanceof SocialShareTextObject) {
            text = ((SocialShareTextObject) data).getText();
        } else if (data instanceof SocialShareWebpageInnerObject) {
            SocialShareWebpageInnerObject page = (SocialShareWebpageInnerObject) data;
            // A null title or URL is joined as the text "null", for example a null title with URL
            // u gives "null u".
            text = page.getTitle() + " " + page.getWebpageUrl();
        }
        if (text == null) {
            setResult(16712194);
            finish();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // Naming the package makes startActivity throw when that app is not installed, rather than
        // showing a chooser; the catch turns this into 16712194.
        intent.setPackage("com.sina.weibo");
        try {
            startActivity(intent);
            // Set as soon as the app is started, before anything has been posted.
            setResult(16712193);
        } catch (Exception e) {
            setResult(16712194);
        }
        finish();
    }

    @Override
    public void onSocialMessage(Message msg) {
    }
}
