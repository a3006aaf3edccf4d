// Stand-in for the Geetest captcha SDK's result listener.
package com.geetest.sdk;

public abstract class GT3Listener {
    public void onButtonClick() {
    }

    public abstract void onDialogResult(String result);

    public abstract void onSuccess(String result);

    public abstract void onFailed(GT3ErrorBean errorBean);

    public abstract void onClosed(int num);
}
