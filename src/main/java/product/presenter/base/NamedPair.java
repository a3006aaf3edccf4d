/*
 * Immutable pair of strings: BasePresenter returns first as the title and second as the subtitle.
 */
package product.presenter.base;

/**
 * <p>
 * Summary:标题和副标题的配对
 */
public class NamedPair {

    public final String first;
    public final String second;


    public NamedPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
