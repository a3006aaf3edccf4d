package player.orientation;

import com.privinia.saas.login.data.UserBaseInfoBean;

import app.lib.login.core.callback.LifecycleHelper;
import app.lib.login.core.callback.LoginCallback;
import app.lib.login.core.callback.LoginStateDispatcher;

/**
 * 登录成功后执行给定的 Runnable，其余回调交给默认实现
 */
public final class LoginRunnableCallback implements LoginCallback {
    private final Runnable callback;

    /**
     * The runnable runs on every login success. A null runnable makes onLoginSuccess throw
     * NullPointerException.
     */
    public LoginRunnableCallback(Runnable runnable) {
        this.callback = runnable;
    }

    @Override
    public final void onLoginSuccess(UserBaseInfoBean userBaseInfoBean) {
        this.callback.run();
    }

    /**
     * The remaining events are passed, with this callback, to the shared helpers.
     */
    @Override
    public void onLoginCancel() {
        LoginStateDispatcher.onLoginCancel(this);
    }

    @Override
    public void onLoginStart() {
        LifecycleHelper.onLoginStart(this);
    }

    @Override
    public void onLoginFail() {
        LifecycleHelper.onLoginFail(this);
    }

    @Override
    public void onLogout() {
        LifecycleHelper.onLogout(this);
    }
}
