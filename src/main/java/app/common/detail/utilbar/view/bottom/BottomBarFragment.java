package app.common.detail.utilbar.view.bottom;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.privinia.core.detail_product.R;
import com.privinia.core.utilebar.items.BoughtItemView;
import com.privinia.core.utilebar.items.FavoriteItem;
import com.privinia.core.utilebar.items.WantItemView;
import com.privinia.core.utilebar.widget.SelteLixItemView;

import app.cache.UserRepository;
import app.filter.Filters;
import product.presenter.base.ViewState;

/**
 * A detail page's bottom bar: want, bought and favourite items labelled by their presenters from
 * the host's ActionData and its cache each time the bar resumes or an item is tapped, and one action
 * button whose text the host sets. The host (parent fragment) is the bar's Callback; it hands the
 * cache and the state (a UserRepository) the items send through.
 */
public class BottomBarFragment extends Fragment {

    public interface Callback {
        BarActions.ActionData buildActionData();

        UtilBarListener createBarListener();

        Filters getPageConfig();

        ViewState createPageView();
    }

    public Callback callback;
    public UtilBarListener listener;
    public boolean hasRealPrice;
    public String actionText;

    public SelteLixItemView worthyItem;
    public SelteLixItemView unworthyItem;
    public SelteLixItemView favoriteItem;
    public TextView actionView;
    public WantItemView.WantPresenter wantPresenter;
    public BoughtItemView.BoughtPresenter boughtPresenter;
    public FavoriteItem.FavoritePresenter favoritePresenter;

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
        // A parent fragment host wins over the activity. With neither, callback stays null and
        // refresh returns early.
        if (getParentFragment() instanceof Callback) {
            callback = (Callback) getParentFragment();
        } else if (context instanceof Callback) {
            callback = (Callback) context;
        }
        if (callback != null) {
            // May be null; every use below checks it.
            listener = callback.createBarListener();
            // One state object is shared by all three presenters; syncFavorite reads it back as a
            // UserRepository, so the host must return one.
            ViewState state = callback.createPageView();
            wantPresenter = new WantItemView.WantPresenter(callback.getPageConfig(), state);
            boughtPresenter = new BoughtItemView.BoughtPresenter(callback.getPageConfig(), state);
            favoritePresenter = new FavoriteItem.FavoritePresenter(callback.getPageConfig(), state);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_product_bottom_bar, container, false);
        worthyItem = view.findViewById(R.id.item_worthy);
        unworthyItem = view.findViewById(R.id.item_unworthy);
        favoriteItem = view.findViewById(R.id.item_favorite);
        actionView = view.findViewById(R.id.tv_action);
        // ActionData is rebuilt on each tap so that the toggle uses the host's current id. The
        // worthy item goes to the want presenter, unworthy to the bought presenter, and any other
        // item counts as the favourite.
        SelteLixItemView.OnItemClickListener itemClick = (item, checked) -> {
            BarActions.ActionData data = callback.buildActionData();
            if (item == worthyItem) {
                wantPresenter.toggle(data.id, data.channelId);
            } else if (item == unworthyItem) {
                boughtPresenter.toggle(data.id, data.channelId);
            } else {
                syncFavorite(checked, data.id, data.channelId);
            }
            // Items are relabelled before the listener hears of the tap.
            refresh();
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
                // Returning true consumes the long press, so it does not also fire as a tap.
                return true;
            });
        }
        actionView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onBarClick(v);
            }
        });
        // Text set before the view existed is applied now.
        if (actionText != null) {
            actionView.setText(actionText);
        }
        return view;
    }

    /** Refills the items from the host's current data (the host also calls this after a reload). */
    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /** Labels and marks the items from the host's data and the cache. */
    public void refresh() {
        // Before onCreateView, or without a host, there is nothing to label.
        if (callback == null || worthyItem == null) {
            return;
        }
        BarActions.ActionData data = callback.buildActionData();
        bind(worthyItem, wantPresenter.buildLabel(data.id, data.worthy), data.worthy.checked);
        bind(unworthyItem, boughtPresenter.buildLabel(data.id, data.unworthy), data.unworthy.checked);
        // The label is the presenter's count for this id, starting from the count in the host's
        // data.
        bind(favoriteItem, String.valueOf(favoritePresenter.getFavoriteCount(data.id, data.favorite.count)), data.favorite.checked);
    }

    /** Sends the favourite as the trade bar does (create or destroy), then keeps the mark in the cache. */
    public void syncFavorite(boolean more, String id, String channelId) {
        // Any other ViewState here throws ClassCastException.
        UserRepository request = (UserRepository) favoritePresenter.repo.state;
        (more ? request.userApi.createFavorite(id, channelId) : request.userApi.destroyFavorite(id, channelId))
                .compose(UserRepository::applySchedulers).subscribe(request.observer);
        // The mark is cached once the request is sent; the request's outcome does not change it
        // here.
        favoritePresenter.repo.repo.createSelteLixCache().setFlagged(id, more);
    }

    public void bind(SelteLixItemView item, String label, boolean checked) {
        item.setText(label);
        item.setChecked(checked);
        // Every bind reports the item as shown, so each refresh reports all three.
        if (listener != null) {
            listener.onItemShow(item);
        }
    }
}
