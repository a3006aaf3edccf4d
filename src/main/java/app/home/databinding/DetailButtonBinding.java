/*
 * Binds a RelativeLayout root holding the detailBtn button, with one observed slot for a
 * MainTabViewModel. The public constructor maps the views once and the private one stores the
 * root, tags the view with this binding and schedules a first pass. Bit 2 marks that pass and bit
 * 1 a view model change; executeBindings clears both without writing to any view.
 */
package app.home.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import app.main.listener.MainTabViewModel;

import com.privinia.client.xins.R;

import lib.binding.BindingComponent;

public class DetailButtonBinding extends ViewButtonBinding {
    public static final SparseIntArray idMap = new SparseIntArray();
    public long dirtyFlags = -1;
    public final RelativeLayout rootLayout;

    static {
        // Index 1 of the mapped array is the view with id detailBtn; index 0 is the root.
        idMap.put(R.id.detailBtn, 1);
    }

    public DetailButtonBinding(BindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 2, null, idMap));
    }

    // Receives the views mapped once by the public constructor
    private DetailButtonBinding(BindingComponent component, View view, Object[] bindings) {
        // The third argument, 1, is the number of observed slots; slot 0 is the view model.
        super(component, view, 1, (Button) bindings[1]);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        initialize();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int i2, Object obj, int i3) {
        if (i2 != 0) {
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
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    public final boolean onChangeViewModel(MainTabViewModel viewModels, int i2) {
        // Only field id 0, the whole-object change, sets bit 1; returning true tells the framework
        // a rebind is needed.
        if (i2 != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            long j2 = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
