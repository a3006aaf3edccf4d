/*
 * Shows article content in a bottom sheet dialog: a tab bar above a list of navigation rows and
 * products taken from a JsonObject. show() stores the data and context, then opens the dialog only
 * when a content key is non-empty. onCreate reads the screen height, and onCreateDialog inflates
 * the layout, builds the tabs, fills the shared DetailContentAdapter and attaches
 * DetailTabSelectListener and SheetLayoutListener. Those helpers read this fragment's public
 * fields directly, so each field must be set before the helper that reads it fires.
 */
package detail.article.sheet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.filter.Transformer;
import device.DeviceInfo;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.privinia.core.detail_long_article.R;

import common.util.DensityUtil;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

public class DetailBottomSheetFragment extends BottomSheetDialogFragment {
    public DetailContentAdapter adapter = new DetailContentAdapter();
    public BottomSheetBehavior behavior;
    public Context context;
    public JsonObject contentData;
    public LinearLayoutManager layoutManager;
    public SectionSelectListener listener;
    public RecyclerView recyclerView;
    /**
     * Fallback height in pixels, used by getMaxHeight until onCreate replaces it with the display
     * height.
     */
    public int screenHeight = 1920;
    public ArrayList<CustomTabEntity> tabEntities = new ArrayList();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // marks the lifecycle call as handled without running the base implementation
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without content data the fragment calls dismiss() and never reads the screen height.
        if (this.contentData == null) {
            dismiss();
        } else {
            this.screenHeight = getResources().getDisplayMetrics().heightPixels;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.sheet_dialog_detail_content, null);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.list);
        CommonTabLayout tabLayout = (CommonTabLayout) view.findViewById(R.id.ct_tab);
        this.layoutManager = new LinearLayoutManager(getContext());
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setAdapter(this.adapter);
        this.tabEntities = new ArrayList<>();
        // Tabs are added in a fixed order, navigation first, so tab index 0 is whichever of the
        // two sections exists first.
        if (!DensityUtil.isEmpty(this.contentData, "navigation")) {
            this.tabEntities.add(new TabItem("文章目录"));
        }
        if (!DensityUtil.isEmpty(this.contentData, "product_data")) {
            this.tabEntities.add(new TabItem("文中商品"));
        }
        if (this.tabEntities.size() > 0) {
            this.adapter.setTabTitle(this.tabEntities.get(0).getTabTitle());
        }
        tabLayout.setTabData(this.tabEntities);
        DetailLayoutHelper smoothScroller = new DetailLayoutHelper(this, this.context);
        tabLayout.setOnTabSelectListener(new DetailTabSelectListener(this, smoothScroller));
        DetailContentAdapter detailContentAdapter = this.adapter;
        JsonObject jsonObject = this.contentData;
        detailContentAdapter.activity = getActivity();
        // Clearing itemTypes keeps a rebuilt dialog from appending rows after the old ones.
        detailContentAdapter.itemTypes.clear();
        if (jsonObject != null) {
            detailContentAdapter.data = jsonObject;
            detailContentAdapter.navList = DensityUtil.getJsonArray(detailContentAdapter.data, "navigation");
            detailContentAdapter.productList = DensityUtil.getJsonArray(detailContentAdapter.data, "product_data");
            // A missing or empty list is replaced by an empty array, so later size() calls in the
            // click handlers and in binding do not hit null.
            if (detailContentAdapter.navList == null || detailContentAdapter.navList.size() == 0) {
                detailContentAdapter.navList = new JsonArray();
            } else {
                for (int i = 0; i < detailContentAdapter.navList.size(); i++) {
                    detailContentAdapter.itemTypes.add(1);
                }
            }
            if (detailContentAdapter.productList == null || detailContentAdapter.productList.size() == 0) {
                detailContentAdapter.productList = new JsonArray();
            } else {
                // Products get one header row (type 2), then one row each (type 3), and navCount
                // is the number of rows before the first product. For example, 3 nav rows and 2
                // products give itemTypes [1,1,1,2,3,3] and navCount 4.
                detailContentAdapter.itemTypes.add(2);
                detailContentAdapter.navCount = detailContentAdapter.itemTypes.size();
                for (int i = 0; i < detailContentAdapter.productList.size(); i++) {
                    detailContentAdapter.itemTypes.add(3);
                }
            }
            detailContentAdapter.notifyDataSetChanged();
        }
        // The listener is copied only here, so setListener must be called before the dialog is
        // created for navigation clicks to reach it.
        this.adapter.listener = this.listener;
        dialog.setContentView(view);
        // setContentView must come first, because the parent is the sheet container that the
        // dialog wraps the view in.
        View parent = (View) view.getParent();
        // The layout listener reads behavior, which is assigned just below; this works because the
        // callback runs at the first layout, after this method returns.
        this.recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SheetLayoutListener(this, parent));
        this.behavior = BottomSheetBehavior.from(parent);
        parent.setBackground(new ColorDrawable(0));
        return dialog;
    }

    /**
     * Maximum sheet height in pixels is the screen height less 160 dp; for example, 1920 px with
     * dpToPx giving 480 yields 1440.
     */
    public static int getMaxHeight(DetailBottomSheetFragment fragment) {
        return fragment.screenHeight - DeviceInfo.dpToPx(fragment.context, 160.0f);
    }

    /**
     * contentData and context must be stored before show(fragmentManager, ...), because onCreate
     * dismisses the sheet when contentData is null. The sheet opens only if navigation,
     * product_data or related_recommend is non-empty, null data is ignored, and any Exception
     * along the way is caught and discarded.
     */
    public void show(Context context, FragmentManager fragmentManager, JsonObject contentData) {
        if (contentData != null) {
            try {
                this.contentData = contentData;
                this.context = context;
                if (!DensityUtil.isEmpty(this.contentData, "navigation") || !DensityUtil.isEmpty(this.contentData, "product_data") || !DensityUtil.isEmpty(this.contentData, "related_recommend")) {
                    show(fragmentManager, "content");
                }
            } catch (Exception e) {
            }
        }
    }

    public void setListener(SectionSelectListener listener) {
        this.listener = listener;
    }

    /**
     * The callback goes straight into the adapter, so it can be set before or after showing;
     * product clicks cast it to RedirectHandler.
     */
    public void setCallback(Transformer callback) {
        if (this.adapter != null) {
            this.adapter.callback = callback;
        }
    }
}
