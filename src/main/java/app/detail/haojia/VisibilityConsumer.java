/*
 * An RxJava consumer that fades out the skeleton in its error mode whenever a value arrives while
 * the skeleton is visible. The emitted value does not affect the outcome.
 */
package app.detail.haojia;

import android.view.View;

import io.reactivex.functions.Consumer;

/**
 * 处理可见性变化
 */
public class VisibilityConsumer implements Consumer {

    public final HaojiaDetailFragment detailFragment;

    public VisibilityConsumer(HaojiaDetailFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public void accept(Object o) throws Exception {
        // The cast throws if a non-Boolean value is emitted.
        Boolean visibility = (Boolean) o;
        // Unlike ShowViewRunnable, there is no null check, so gujiaLayout must already exist when
        // a value arrives.
        if (detailFragment.gujiaLayout.getVisibility() == View.VISIBLE) {
            detailFragment.fadeOutGujia(true);
        }
    }
}
