/*
 * Supplies the buy sheet's pager with one page per entry of tabData and picks each page's fragment
 * type from the entry's tab_type. Each page is cached in pages by position. All pages share the
 * three sources passed to the constructor, and each page type gets only its own listener. tabData
 * is set from outside and read by getCount, so the pager shows nothing until it is filled.
 */
package app.product.adapter;

import android.util.SparseArray;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.privinia.core.product_detail.bean.WikiBuyInfoBea;

import app.filter.FilterEvents;
import app.filter.Filters;
import app.filter.Transformer;
import app.product.price.BaseDetailFragment;
import app.product.price.HaojiaFragment;
import app.product.price.PriceRemindFragment;
import app.product.price.ProRealPriceFragment;
import app.product.price.ProductDetailCallbacks;
import product.detail.holder.RealPriceViewHolder;

import java.util.List;

/**
 * The buy sheet's pages, one per tab of tab_data by its tab_type: the price history with the
 * reminder, the live shop prices, or the product's deals. A page is built once per position and
 * kept, so the sheet can hand the shown page its filter.
 */
public class BuyTabPagerAdapter extends FragmentPagerAdapter {
    /**
     * Filled by the caller after construction; while it is null, getCount reports zero tabs.
     */
    public List<WikiBuyInfoBea.TabDataBean> tabData;
    /**
     * Pages stay tied to their position: a later tabData with other tab types at the same
     * positions still gets the pages already built there.
     */
    public final SparseArray<BaseDetailFragment> pages = new SparseArray<>();

    public FilterEvents cmsSource;
    public Transformer wikiSource;
    public Filters detailSource;
    public String channel;
    public PriceRemindFragment.PriceRemindListener remindListener;
    public RealPriceViewHolder.ItemActionListener priceListener;
    public ProductDetailCallbacks.ItemActionListener haojiaListener;

    public BuyTabPagerAdapter(FragmentManager fm, FilterEvents cmsSource, Transformer wikiSource, Filters detailSource, String channel,
                              PriceRemindFragment.PriceRemindListener remindListener, RealPriceViewHolder.ItemActionListener priceListener,
                              ProductDetailCallbacks.ItemActionListener haojiaListener) {
        // With this behavior only the page on screen is resumed; the other pages stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.cmsSource = cmsSource;
        this.wikiSource = wikiSource;
        this.detailSource = detailSource;
        this.channel = channel;
        this.remindListener = remindListener;
        this.priceListener = priceListener;
        this.haojiaListener = haojiaListener;
    }

    @Override
    public BaseDetailFragment getItem(int position) {
        BaseDetailFragment page = pages.get(position);
        if (page == null) {
            WikiBuyInfoBea.TabDataBean tab = tabData.get(position);
            // "history_price" builds the price-history page with the reminder, titled by its tab,
            // and "price" builds the live prices. Any other tab_type, null included, since equals
            // is called on the literal, falls through to the deals page.
            if ("history_price".equals(tab.getTab_type())) {
                PriceRemindFragment remind = new PriceRemindFragment(cmsSource, detailSource, tab.getTitle());
                remind.setSubmitListener(remindListener);
                page = remind;
            } else if ("price".equals(tab.getTab_type())) {
                page = new ProRealPriceFragment(cmsSource, detailSource, priceListener);
            } else {
                page = new HaojiaFragment(cmsSource, detailSource, wikiSource, channel, haojiaListener);
            }
            // The cache makes later getItem calls for this position return the same instance, so
            // the sheet can reach the shown page directly.
            pages.put(position, page);
        }
        return page;
    }

    @Override
    public int getCount() {
        return tabData == null ? 0 : tabData.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabData.get(position).getTitle();
    }
}
