/*
 * Shows a product's deal list in a tab page and loads it from the wiki-buy endpoint. The view is
 * inflated once and cached in the inherited rootView. onResume calls reload while the adapter
 * holds no items, and reload sends a request only while no deal block has been stored. A
 * successful response fills the adapter and reveals the list and the more button; anything else
 * shows the empty view. The more button hands the deal block's redirect data to the listener.
 */
package app.product.price;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.privinia.core.detail_product.R;
import com.privinia.core.product_detail.bean.WikiBuyInfoBea;

import app.cache.ApiClient;
import app.cache.RedirectHandler;
import app.filter.FilterEvents;
import app.filter.Filters;
import app.filter.Transformer;
import app.product.adapter.HaojiaAdapter;
import app.util.JsonUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class HaojiaFragment extends BaseDetailFragment {

    public Transformer listener;
    public String hashId;
    public HaojiaAdapter adapter;
    public RecyclerView recyclerView3;
    public TextView moreView;
    public LinearLayout emptyView;

    public WikiBuyInfoBea.HaojiaBean haojia;
    public ProductDetailCallbacks.ItemActionListener haojiaListener;

    public HaojiaFragment(FilterEvents compat, Filters detail, Transformer listener, String hashId, ProductDetailCallbacks.ItemActionListener haojiaListener) {
        super(compat, detail);
        this.listener = listener;
        this.hashId = hashId;
        this.haojiaListener = haojiaListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later calls return the cached view as it is, so inflation, adapter setup and click
        // wiring happen only once per instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_product_haojia, container, false);
            emptyView = rootView.findViewById(R.id.ll_empty);
            recyclerView3 = rootView.findViewById(R.id.recycler_view);
            recyclerView3.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
            if (adapter == null) {
                adapter = new HaojiaAdapter(listener, hashId, haojiaListener);
                recyclerView3.setAdapter(adapter);
            }

            moreView = rootView.findViewById(R.id.tv_more);
            moreView.setOnClickListener(v -> {
                if (listener != null) {
                    if (haojia != null && haojia.getMore_url() != null) {
                        try {
                            // The redirect data is serialised and re-parsed into a JsonObject for
                            // the handler. The listener must also be a RedirectHandler and the
                            // context an Activity; otherwise the cast fails and the exception is
                            // caught.
                            JsonObject redirect_data = JsonParser.parseString(JsonUtils.toJson(haojia.getMore_url().getRedirect_data())).getAsJsonObject();
                            ((RedirectHandler) this.listener).redirect(redirect_data, (Activity) v.getContext());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Tracking runs on every click, even when no redirect happens.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (adapter != null) {
            // A null list counts as empty. The retries stop once reload has stored a deal block,
            // even if that block's list is empty.
            int size = adapter.items == null ? 0 : adapter.items.size();
            if (size == 0) {
                reload();
            }
        }

    }

    @Override
    public void reload() {
        // compat is the inherited request source and is cast to ApiClient; without it nothing
        // loads.
        if (compat == null) {
            return;
        }
        // haojia doubles as the loaded marker: once it is set, later reloads send nothing.
        if (haojia == null) {
            Map<String, String> map = new HashMap<>();
            // hash_id comes from the inherited filterKey, and attr_value_ids is added only when
            // filterValue is non-empty.
            map.put("hash_id", filterKey);
            if (!TextUtils.isEmpty(filterValue)) {
                map.put("attr_value_ids", filterValue);
            }
            map.put("tab_type", "");
            map.put("with_tab", "0");
            // The request runs on the io scheduler and results arrive on the main thread, because
            // both handlers touch views. The subscription is kept in the inherited disposable
            // field.
            disposable = ((ApiClient) compat).request("https://api.deals.example/v1/cms/wiki/wiki_buy", map, WikiBuyInfoBea.class)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bea -> {
                        // The success path needs a success flag plus non-null data and a non-null
                        // deal block. The list itself may still be null or empty.
                        if (bea != null && bea.isSuccess() && bea.getData()!=null && bea.getData().getHaojia()!=null) {
                            haojia = bea.getData().getHaojia();
                            adapter.items = bea.getData().getHaojia().getList();
                            adapter.notifyDataSetChanged();
                            emptyView.setVisibility(View.GONE);
                            moreView.setVisibility(View.VISIBLE);
                            recyclerView3.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                            recyclerView3.setVisibility(View.INVISIBLE);
                            moreView.setVisibility(View.INVISIBLE);
                        }

                    }, e -> {
                        // A failure leaves haojia null, so the next resume with no items tries
                        // again.
                        showNetError();
                        emptyView.setVisibility(View.VISIBLE);
                        recyclerView3.setVisibility(View.INVISIBLE);
                        moreView.setVisibility(View.INVISIBLE);
                    });
        }
    }
}
