package app.common.detail.utilbar.view.bottom;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.privinia.core.detail_product.R;
import com.privinia.core.utilebar.bean.ItemBean;
import com.privinia.core.utilebar.widget.SelteLixItemView;

/**
 * A detail page's bottom bar: worth, unworth and favourite items filled from the host's
 * ActionData each time the bar resumes, and one action button whose text the host sets. The host
 * (parent fragment) is the bar's Callback.
 */
public class BottomBarFragment extends Fragment {

    public interface Callback {
        BarActions.ActionData buildActionData();

        UtilBarListener createBarListener();
    }

    public Callback callback;
    public UtilBarListener listener;
    public boolean hasRealPrice;
    public String actionText;

    public SelteLixItemView worthyItem;
    public SelteLixItemView unworthyItem;
    public SelteLixItemView favoriteItem;
    public TextView actionView;

    public void setHasRealPrice(boolean hasRealPrice) {
        this.hasRealPrice = hasRealPrice;
    }

    /** Kept until the bar's view exists when the bar is not shown yet. */
    public void setActionText(String text) {
        this.actionText = text;
        if (actionView != null) {
            actionView.setText(text);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getParentFragment() instanceof Callback) {
            callback = (Callback) getParentFragment();
        } else if (context instanceof Callback) {
            callback = (Callback) context;
        }
        if (callback != null) {
            listener = callback.createBarListener();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_product_bottom_bar, container, false);
        worthyItem = view.findViewById(R.id.item_worthy);
        unworthyItem = view.findViewById(R.id.item_unworthy);
        favoriteItem = view.findViewById(R.id.item_favorite);
        actionView = view.findViewById(R.id.tv_action);
        SelteLixItemView.OnItemClickListener itemClick = (item, checked) -> {
            if (listener != null) {
                listener.onItemSelected(item);
            }
        };
        for (SelteLixItemView item : new SelteLixItemView[]{worthyItem, unworthyItem, favoriteItem}) {
            item.setOnItemClickListener(itemClick);
            item.setOnLongClickListener(v -> {
                if (listener != null) {
                    listener.onItemLongClick(item);
                }
                return true;
            });
        }
        actionView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onBarClick(v);
            }
        });
        if (actionText != null) {
            actionView.setText(actionText);
        }
        return view;
    }

    /** Refills the items from the host's current data (the host also calls this after a reload). */
    @Override
    public void onResume() {
        super.onResume();
        if (callback == null || worthyItem == null) {
            return;
        }
        BarActions.ActionData data = callback.buildActionData();
        bind(worthyItem, data.worthy);
        bind(unworthyItem, data.unworthy);
        bind(favoriteItem, data.favorite);
    }

    public void bind(SelteLixItemView item, ItemBean bean) {
        if (bean != null) {
            item.setText(bean.count);
            item.setChecked(bean.checked);
        }
        if (listener != null) {
            listener.onItemShow(item);
        }
    }
}
