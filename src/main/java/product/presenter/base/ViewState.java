/*
 * Operations a screen calls to record item ratings and bought or wanted entries, keyed by the
 * strings the caller passes.
 */
package product.presenter.base;

/**
 * <p>
 * Summary:MVP模式中逻辑数据保存接口
 **/
public interface ViewState {
    void rateWorth(String id, String channel);

    void rateUnworth(String id, String channel);

    void addItemHomeBoughtWant(String xhash, String proId, String count);
}
