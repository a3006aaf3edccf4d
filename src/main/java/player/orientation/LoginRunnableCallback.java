/*
 * Adapts a Runnable to LoginCallback: each onLoginSuccess call runs the stored Runnable and
 * ignores the user info passed in. Cancel, start, fail and logout explicitly delegate to the
 * interface's default methods, so their behavior is whatever those defaults do.
 */
package player.orientation;

import com.privinia.saas.login.data.UserBaseInfoBean;

import app.login.listener.LoginCallback;

/**
 * 登录成功后执行给定的 Runnable，其余回调交给默认实现
 */
public final class LoginRunnableCallback implements LoginCallback {
    private final Runnable callback;

    public LoginRunnableCallback(Runnable runnable) {
        this.callback = runnable;
    }

    @Override
    public final void onLoginSuccess(UserBaseInfoBean userBaseInfoBean) {
        this.callback.run();
    }

    @Override
    public void onLoginCancel() {
        LoginCallback.super.onLoginCancel();
    }

    @Override
    public void onLoginStart() {
        LoginCallback.super.onLoginStart();
    }

    @Override
    public void onLoginFail() {
        LoginCallback.super.onLoginFail();
    }

    @Override
    public void onLogout() {
        LoginCallback.super.onLogout();
    }
}
