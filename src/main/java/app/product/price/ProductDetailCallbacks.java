/*
 * Bottom sheet dialog for buying options: a header with the product picture, price note and specs
 * sits above a ViewPager of tab fragments from BuyTabPagerAdapter. setData stores the data and
 * binds at once only while a view exists; otherwise onViewCreated binds it. onDismiss clears
 * rootView, so data that arrives later waits for the next view. Binding refills the pager's tab
 * data and then selects the requested tab. Each page selection passes hashId and attrValueIds to
 * that page's fragment through updateFilter.
 */
package app.product.price;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import biz.laenger.android.vpbs.ViewPagerBottomSheetBehavior;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.privinia.core.compat.common.widget.DDINBoldTextView;
import com.privinia.core.compat.common.widget.NoLastSpaceTextView;
import com.privinia.core.detail_product.R;
import com.privinia.core.product_detail.bean.WikiBuyInfoBea;

import app.filter.FilterEvents;
import app.filter.Filters;
import app.filter.Transformer;
import app.image.request.ImageRequest;
import app.product.adapter.BuyTabPagerAdapter;
import product.detail.holder.RealPriceViewHolder;
import device.DeviceInfo;
import app.widget.sheet.PagerBottomSheetDialogFragment;

public class ProductDetailCallbacks extends PagerBottomSheetDialogFragment implements ViewPager.OnPageChangeListener, OnTabSelectListener {


    /**
     * Host callbacks: tab titles and spec taps are reported here. It is also passed to the pager
     * adapter along with nounListener and haojiaListener.
     */
    public ItemActionListener listener;
    public PriceRemindFragment.PriceRemindListener nounListener;
    public RealPriceViewHolder.ItemActionListener haojiaListener;
    public String channel;
    public Transformer wikiSource;
    public FilterEvents cmsSource;
    public Filters detailSource;
    public WikiBuyInfoBea.DataBean bean;

    public View rootView;
    public ImageView picView;
    public NoLastSpaceTextView specsView;
    public DDINBoldTextView priceView;
    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;

    public String hashId;
    public String attrValueIds;
    /**
     * The tab to select after each bind, applied in a posted runnable.
     */
    public int selectedTab;
    /**
     * Zero until the first onCreateView, which caches screen width minus 134dp as the width limit
     * for the specs text.
     */
    public int maxWidth;

    public static final String EMPTY_TAG = "";

    public BuyTabPagerAdapter pagerAdapter;

    public ProductDetailCallbacks(String channel, Transformer wikiSource,
                                  FilterEvents cmsSource,
                                  Filters detailSource, ItemActionListener listener,
                                  PriceRemindFragment.PriceRemindListener nounListener, RealPriceViewHolder.ItemActionListener haojiaListener) {
        this.channel = channel;
        this.wikiSource = wikiSource;
        this.cmsSource = cmsSource;
        this.detailSource = detailSource;
        this.listener = listener;
        this.nounListener = nounListener;
        this.haojiaListener = haojiaListener;
    }

    private void bindContent() {
        // With no data, no views yet or no tab data, the sheet is left untouched; data that lacks
        // a product dismisses it.
        if (bean == null) {
            return;
        }
        if (viewPager == null) {
            return;
        }

        if (bean.getTab_data() == null) {
            return;
        }
        if (bean.getProduct() == null) {
            dismiss();
            return;
        }
        ImageRequest.Builder builder = new ImageRequest.Builder(picView);
        builder.model = bean.getProduct().getPro_pic();
        builder.errorId = builder.placeholderId = R.drawable.loading_image_default;
        builder.into(picView);

        String price = bean.getProduct().getPro_price_note();
        if (!TextUtils.isEmpty(price)) {
            int p = price.indexOf("");
            // Only the one character at p is drawn at 14dp. If setting the span fails, the plain
            // note is shown instead.
            if (p >= 0) {
                try {
                    SpannableString nums = new SpannableString(price);
                    nums.setSpan(new AbsoluteSizeSpan(14, true), p, p + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    priceView.setText(nums);
                } catch (Exception e) {
                    priceView.setText(price);
                }
            } else {
                priceView.setText(price);
            }
        }

        try {
            SpannableStringBuilder descBuilder = new SpannableStringBuilder("");
            // The bold span runs from the builder's length before the attribute text is appended
            // to its end, so it covers just that text.
            int start = descBuilder.length();
            if (TextUtils.isEmpty(bean.getProduct().getAttr_values())) {
                descBuilder.append("");
            } else {
                descBuilder.append(bean.getProduct().getAttr_values());
            }
            descBuilder.setSpan(new TextAppearanceSpan(getContext(), R.style.product_style_333_bold), start, descBuilder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            specsView.setText(descBuilder);
        } catch (Exception e) {
            specsView.setText("" + bean.getProduct().getAttr_values());
        }
        // The tab data is swapped into the existing adapter, and the adapter is reattached so the
        // ViewPager rebuilds its pages. The tab strip is then refreshed for the new titles.
        pagerAdapter.tabData = bean.getTab_data();
        pagerAdapter.notifyDataSetChanged();
        viewPager.setAdapter(pagerAdapter);
        tabLayout.notifyDataSetChanged();

        // This is posted so it runs after the pager has taken the new adapter. setCurrentItem
        // fires no page-selected callback when the item is already current. That case calls
        // onPageSelected directly to push the filter, for example on a rebind with selectedTab 0
        // while page 0 is showing.
        viewPager.post(() -> {
            if (viewPager.getCurrentItem() == selectedTab) {
                onPageSelected(selectedTab);
            }
            viewPager.setCurrentItem(selectedTab);
        });
    }

    public void setData(WikiBuyInfoBea.DataBean bean, String hashId, String attrValueIds, int selectedTab) {
        this.bean = bean;
        this.hashId = hashId;
        this.attrValueIds = attrValueIds;
        this.selectedTab = selectedTab;

        // rootView is non-null only between onCreateView and onDismiss, so data set outside that
        // window is bound by the next onViewCreated.
        if (rootView != null) {
            bindContent();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_bottom_sheet_goto_buy, container, false);
        picView = rootView.findViewById(R.id.iv_pic);
        specsView = rootView.findViewById(R.id.tv_specs);
        priceView = rootView.findViewById(R.id.tv_price);
        tabLayout = rootView.findViewById(R.id.tl_title);
        viewPager = rootView.findViewById(R.id.view_pager);

        tabLayout.setOnTabSelectListener(this);

        if (maxWidth == 0) {
            // If 134dp converts to 402px on a 1080px-wide screen, the limit is 678px. The value is
            // kept across view recreation.
            maxWidth = (DeviceInfo.getScreenWidth(rootView.getContext()) - DeviceInfo.dpToPx(getContext(), 134.0F));
        }
        specsView.setMaxWidth(maxWidth);
        specsView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSpecsClicked(attrValueIds);
            }
            // Reports the current attrValueIds, then closes the sheet whether or not a listener
            // exists.
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The child fragment manager makes the page fragments children of this dialog fragment.
        pagerAdapter = new BuyTabPagerAdapter(getChildFragmentManager(), cmsSource, wikiSource, detailSource, channel, nounListener, haojiaListener, listener);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(this);
        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clearing rootView stops setData from binding into the views of a dismissed dialog.
        rootView = null;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The filter is pushed only when buy data is present and hashId is non-empty.
        BaseDetailFragment fragment = pagerAdapter.getItem(position);
        if (bean != null && !TextUtils.isEmpty(this.hashId)) {
            fragment.updateFilter(this.hashId, attrValueIds);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onStart() {
        try {
            super.onStart();
            // The sheet container is rootView's parent, and it is made transparent. The behavior
            // on design_bottom_sheet skips collapse, can hide, and peeks at 580dp. Any failure is
            // printed and the defaults remain.
            View parent = (View) rootView.getParent();
            parent.setBackground(new ColorDrawable(0));
            ViewPagerBottomSheetBehavior bsBehavior = ViewPagerBottomSheetBehavior.from((FrameLayout) ((AppCompatDialog) requireDialog())
                    .getDelegate().findViewById(R.id.design_bottom_sheet));
            bsBehavior.setSkipCollapsed(true);
            bsBehavior.setHideable(true);

            bsBehavior.setPeekHeight(DeviceInfo.dimenDpToPx(getContext(), 580.0F));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTabSelect(int position) {
        if (bean == null) {
            return;
        }

        if (bean.getTab_data() == null) {
            return;
        }

        if (listener != null) {
            // position must index into tab_data; an out-of-range index is not caught here.
            listener.onTabTitleSelected(((WikiBuyInfoBea.TabDataBean) bean.getTab_data().get(position)).getTitle());
        }
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binds data that setData stored before the view existed.
        bindContent();
    }

    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, EMPTY_TAG);
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        if (fragmentManager == null) {
            return;
        }
        try {
            // Flushing pending transactions makes isAdded reflect any show that is still queued,
            // so a repeated call returns instead of adding the fragment twice.
            fragmentManager.executePendingTransactions();
            if (this.isAdded()) {
                return;
            }
            super.show(fragmentManager, tag);
        } catch (Exception ignored) {
            // If the check itself throws, show is tried once more and any further failure is
            // dropped.
            try {
                super.show(fragmentManager, tag);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Callbacks into the host screen. This class calls onTabTitleSelected on tab taps and
     * onSpecsClicked when the specs view is tapped.
     */
    public interface ItemActionListener {
        void onBuyInfo(String hashId, String attrValueIds, String hidePrice, String channel, int position);

        void onTabTitleSelected(String title);

        void onSpecsClicked(String attrValueIds);
    }
}
