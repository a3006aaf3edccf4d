/*
 * Keeps a filter key and value and one pending Rx subscription for subclasses that reload their
 * content. updateFilter stores the new pair and, only once rootView is set, disposes the running
 * subscription and calls the subclass's reload(). onCreate caches a gray color from resources, and
 * onDestroy disposes whatever subscription is still held.
 */
package app.product.price;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.filter.FilterEvents;
import app.filter.Filters;
import app.util.ToastUtils;
import device.DeviceInfo;

import com.privinia.core.detail_product.R;

import io.reactivex.disposables.Disposable;

public abstract class BaseDetailFragment extends Fragment {

    public FilterEvents compat;
    public Filters pageConfig;
    public RecyclerView recyclerView;
    public View rootView;
    public Disposable disposable;

    public String filterKey;
    public String filterValue;
    public int gray999Color;

    public abstract void reload();

    /**
     * Before rootView exists, this only updates the two fields and nothing reloads. Disposing
     * first keeps an older request from delivering after the new reload has started.
     */
    public void updateFilter(String filterKey, String filterValue) {
        this.filterKey = filterKey;
        this.filterValue = filterValue;
        if (this.rootView != null) {
            if (this.disposable != null) {
                this.disposable.dispose();
            }
            reload();
        }
    }

    public BaseDetailFragment(FilterEvents compat, Filters pageConfig) {
        this.compat = compat;
        this.pageConfig = pageConfig;
    }

    /**
     * getContext() is null once the fragment is detached, so the toast is skipped instead of
     * failing.
     */
    public void showNetError() {
        if (getContext() != null) {
            ToastUtils.showToastResource(getContext(), R.string.compat_net_error_msg);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeviceInfo.dimenDpToPx(getContext(), 10.0f);
        getContext().getResources().getColor(R.color.product_color);
        // The context is available here because onCreate runs after the fragment is attached.
        gray999Color = getContext().getResources().getColor(R.color.color999);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any request still in flight so its result never reaches a destroyed fragment.
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
