package product.presenter.base;

/**
 * <p>
 * Summary:数据仓库接口
 **/
public interface Repository {
}
