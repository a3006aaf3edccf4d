/*
 * Base presenter that reads a title and subtitle pair from a PresenterSource and leaves loading to
 * subclasses through fetchData. getTitle and getSubtitle return "" when the source or its bean is
 * missing. formatCount shortens counts for display.
 */
package product.presenter.base;

import java.util.Locale;

public abstract class BasePresenter<IView extends MvpView, Bean extends NamedPair, ActionHandler> {
    public IView view;

    public PresenterSource<Bean, ActionHandler> source;

    public BasePresenter(IView view, PresenterSource<Bean, ActionHandler> source) {
        this.view = view;
        this.source = source;
    }

    public String getSubtitle() {
        // Checking the source first avoids the NullPointerException that getBean would throw when
        // source is null.
        if (source == null) {
            return "";
        }
        Bean bean = getBean();
        if (bean == null) {
            return "";
        } else {
            return bean.second;
        }
    }

    public String getTitle() {
        if (source == null) {
            return "";
        }
        Bean bean = getBean();
        if (bean == null) {
            return "";
        } else {
            return bean.first;
        }
    }

    /**
     * Does not check source for null; callers outside the title methods must make sure it is set.
     */
    public Bean getBean() {
        return source.getBean();
    }

    public abstract void fetchData();

    /**
     * Always true in this base class; subclasses may override it to report readiness.
     */
    public boolean isAvailable() {
        return true;
    }

    /**
     * Counts of 10000 and above are divided by 10000 and shown with one decimal, e.g. 12345 →
     * 1.2345 → "1.2万". Counts below the threshold, including negative ones, are shown unchanged,
     * e.g. 9999 → "9999". Locale.CHINA makes the decimal separator a dot.
     */
    public String formatCount(int featureTitle) {
        //一万及以上以"万"为单位，保留一位小数
        return featureTitle >= 10000 ?
                String.format(Locale.CHINA, "%.1f万", (((float) featureTitle) / 10000f)) :
                String.valueOf(featureTitle);
    }

}
