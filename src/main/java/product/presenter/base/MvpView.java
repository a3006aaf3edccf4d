/*
 * View contract that a presenter uses to show short messages to the user.
 */
package product.presenter.base;

/**
 * <p>
 * Summary:MVP模式中的View层接口
 */
public interface MvpView {
    void showToast(String msg);
}
