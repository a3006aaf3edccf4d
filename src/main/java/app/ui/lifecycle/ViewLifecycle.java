/*
 * Lifecycle contract for models: BasePresenter calls initialize once, right after it creates the
 * model.
 */
package app.ui.lifecycle;

public interface ViewLifecycle {

    /**
     * 初始化
     */
    void initialize();

    /**
     * 销毁
     */
    void destroy();

}
