package product.presenter.base;

/**
 * <p>
 * Summary:MVP模式中逻辑数据保存接口
 **/
public interface ViewState {
}
