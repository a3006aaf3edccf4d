/*
 * Shows a product's real-price rows in a RecyclerView and swaps in an empty-state layout when no
 * data comes back. The view and adapter are built once and cached. On resume, the wiki_buy
 * endpoint is requested with the price tab only while the adapter has no rows, so a non-empty
 * result is not fetched again. Results arrive on the main thread and become the adapter's rows,
 * and item actions go to the listener passed to the constructor.
 */
package app.product.price;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privinia.core.detail_product.R;
import com.privinia.core.product_detail.bean.WikiBuyInfoBea;

import app.cache.ApiClient;
import app.filter.FilterEvents;
import app.filter.Filters;
import app.product.attr.RealPriceAdapter;
import product.detail.holder.RealPriceViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ProRealPriceFragment extends BaseDetailFragment {
    public LinearLayout emptyLayout;
    public RecyclerView recyclerView2;
    public TextView emptyText;
    public RealPriceAdapter adapter;
    public RealPriceViewHolder.ItemActionListener listener;

    public ProRealPriceFragment(FilterEvents compat, Filters pageConfig, RealPriceViewHolder.ItemActionListener listener) {
        super(compat, pageConfig);
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_product_recyceler_view, container, false);
            emptyLayout = (LinearLayout) rootView.findViewById(R.id.ll_empty);
            recyclerView2 = (RecyclerView) rootView.findViewById(R.id.recycler_view);
            emptyText = (TextView) rootView.findViewById(R.id.tv_empty_info);
            emptyText.setText("这里什么都没有");
            // The adapter is created with the listener only if none exists yet, so it stays the
            // same across repeated view creation.
            if (adapter == null) {
                recyclerView2.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
                adapter = new RealPriceAdapter(listener);
                recyclerView2.setAdapter(adapter);
            }
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when the adapter holds no rows; a null list counts as zero, so an empty
        // result is fetched again on the next resume.
        if (adapter != null
                && (adapter.rows == null ? 0 : adapter.rows.size()) == 0) {
            reload();
        }
    }

    @Override
    public void reload() {
        // Same row check as onResume; it expects the adapter to exist, which onCreateView ensures.
        if (compat == null
                || (adapter.rows == null ? 0 : adapter.rows.size()) > 0) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("hash_id", filterKey);
        if (!TextUtils.isEmpty(filterValue)) {
            params.put("attr_value_ids", filterValue);
        }
        params.put("tab_type", "price");
        params.put("with_tab", "0");
        disposable = ((ApiClient) compat).request("https://union-api.example/v1/cms/wiki/wiki_buy", params, WikiBuyInfoBea.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bea -> {
                    // Missing data shows the empty layout; the list is made INVISIBLE rather than
                    // GONE.
                    if (bea == null || !bea.isSuccess() || bea.getData() == null || bea.getData().getPro_real_price() == null) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        recyclerView2.setVisibility(View.INVISIBLE);
                        return;
                    }
                    if (adapter != null) {
                        // The rows list from the response replaces the adapter's list, and the
                        // adapter is told to redraw everything.
                        adapter.rows = bea.getData().getPro_real_price().getRows();
                        adapter.notifyDataSetChanged();
                    }
                    emptyLayout.setVisibility(View.GONE);
                    recyclerView2.setVisibility(View.VISIBLE);

                }, e -> {
                    // On a request error, the error view is shown along with the empty layout, and
                    // rows stay empty, so the next resume retries.
                    showNetError();
                    emptyLayout.setVisibility(View.VISIBLE);
                    recyclerView2.setVisibility(View.INVISIBLE);
                });
    }
}
