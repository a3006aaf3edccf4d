/*
 * Binds a drawer with top and bottom FeatureViews to a MainTabViewModel: the top panel shows
 * primaryData, the bottom secondaryData, and both get a style on the first pass. Dirty bits are 1
 * style LiveData, 2 primary, 4 secondary, 8 view model and 16 first pass; onFieldChange and
 * setViewModel set them, and executeBindings reads and clears them, re-registers the LiveData it
 * reads and pushes the values into the panels.
 */
package app.home.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LiveData;

import app.base.RxViewModel;
import app.livedata.PublishLiveData;
import app.main.listener.MainTabViewModel;

import com.privinia.client.xins.R;
import com.privinia.core.lego.widget.FeatureView;
import com.privinia.core.zzuifeature.library.Feature;

import lib.binding.BindingComponent;

import org.json.JSONObject;

public class FrameDrawerBinding extends DrawerFeatureBinding {
    public static final SparseIntArray idMap = new SparseIntArray();
    public long dirtyFlags = -1;

    static {
        // Index 3 of the mapped array is the FrameLayout with id frame_drawer; indices 0 to 2 are
        // tagged views.
        idMap.put(R.id.frame_drawer, 3);
    }

    public FrameDrawerBinding(BindingComponent component, View view) {
        // Maps four views once; the private constructor hands drawer, frame and the two feature
        // views to the superclass in that order.
        this(component, view, ViewDataBinding.mapBindings(component, view, 4, null, idMap));
    }

    // Receives the views mapped once by the public constructor
    private FrameDrawerBinding(BindingComponent component, View view, Object[] bindings) {
        // 4 is the number of observed slots: 0 style LiveData, 1 primary, 2 secondary, 3 view
        // model.
        super(component, view, 4, (DrawerLayout) bindings[0], (FrameLayout) bindings[3], (FeatureView) bindings[1], (FeatureView) bindings[2]);
        this.drawerLayout.setTag(null);
        this.featureTop.setTag(null);
        this.featureBottom.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        initialize();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int i2, Object obj, int i3) {
        // Routes a change by slot id to the handler that sets that slot's dirty bit; unknown slots
        // report no change.
        if (i2 == 0) {
            return onChangeStyleData((LiveData) obj, i3);
        }
        if (i2 == 1) {
            return onChangeJsonData((PublishLiveData) obj, i3);
        }
        if (i2 == 2) {
            return onChangeRecommendData((PublishLiveData) obj, i3);
        }
        if (i2 != 3) {
            return false;
        }
        return onChangeViewModel((MainTabViewModel) obj, i3);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void initialize() {
        synchronized (this) {
            // Bit 16 makes the first executeBindings bind both panels and apply the styles.
            this.dirtyFlags = 16;
        }
        requestRebind();
    }

    public final boolean onChangeJsonData(PublishLiveData<JSONObject> jsonObjects, int i2) {
        // Only field id 0, the whole value, counts; true makes the framework schedule a rebind.
        if (i2 != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    public final boolean onChangeRecommendData(PublishLiveData<JSONObject> jsonObjects, int i2) {
        if (i2 != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        return true;
    }

    public final boolean onChangeStyleData(LiveData<Feature.Style> liveData, int i2) {
        if (i2 != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    public final boolean onChangeViewModel(MainTabViewModel viewModels, int i2) {
        if (i2 != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long jFlags;
        JSONObject jSONObjectValue;
        synchronized (this) {
            jFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MainTabViewModel viewModels = this.viewModel;
        JSONObject jSONObjectValue2 = null;
        // 30 is 2|4|8|16, any change that can affect panel data; 26 (2|8|16) refreshes the top
        // panel and 28 (4|8|16) the bottom. A new view model sets 8, matching both.
        if ((30 & jFlags) != 0) {
            if ((jFlags & 26) != 0) {
                LiveData liveDataPrimary = viewModels != null ? viewModels.primaryData : null;
                // Re-registers slot 1 to the current model's LiveData so a replaced model no
                // longer drives this panel; a null model gives null data.
                updateLiveDataRegistration(1, liveDataPrimary);
                jSONObjectValue = liveDataPrimary != null ? (JSONObject) liveDataPrimary.getValue() : null;
            } else {
                jSONObjectValue = null;
            }
            if ((jFlags & 28) != 0) {
                LiveData liveDataA = viewModels != null ? viewModels.secondaryData : null;
                updateLiveDataRegistration(2, liveDataA);
                if (liveDataA != null) {
                    jSONObjectValue2 = (JSONObject) liveDataA.getValue();
                }
            }
        } else {
            jSONObjectValue = null;
        }
        if ((jFlags & 26) != 0) {
            FeatureView.bindFeatureData(this.featureTop, jSONObjectValue);
        }
        if ((16 & jFlags) != 0) {
            // Style is applied only on the first pass (bit 16), using RxViewModel.emptyStyle for
            // both panels.
            FeatureView.bindFeatureStyle(this.featureTop, RxViewModel.emptyStyle.getValue());
            FeatureView.bindFeatureStyle(this.featureBottom, RxViewModel.emptyStyle.getValue());
        }
        if ((jFlags & 28) != 0) {
            FeatureView.bindFeatureData(this.featureBottom, jSONObjectValue2);
        }
    }

    @Override // app.home.databinding.DrawerFeatureBinding
    public void setViewModel(MainTabViewModel viewModels) {
        // Observes the model in slot 3 before storing it, then sets bit 8 and requests a rebind so
        // both panels re-read their LiveData.
        updateRegistration(3, viewModels);
        this.viewModel = viewModels;
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
}
