/*
 * Data binding for a layout whose only mapped view is a ConstraintLayout root; it observes no
 * fields and writes no values, so it only tracks a dirty flag. The constructor maps the root, tags
 * the view with this binding and schedules a first pass, which executeBindings ends by clearing
 * the flag.
 */
package app.home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

import lib.binding.BindingComponent;

public class ConstraintBinding extends BaseViewBinding {
    public static final SparseIntArray idMap = null;
    /**
     * All bits set until the first executeBindings, so a fresh binding reports pending work.
     */
    public long dirtyFlags = -1;
    public final ConstraintLayout rootLayout;

    public ConstraintBinding(BindingComponent component, View view) {
        super(component, view, 0);
        // Maps one view, the root at index 0; idMap is null, so no view is looked up by id.
        Object[] objArrA = ViewDataBinding.mapBindings(component, view, 1, null, idMap);
        this.rootLayout = (ConstraintLayout) objArrA[0];
        this.rootLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        initialize();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            long j2 = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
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
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int i2, Object obj, int i3) {
        return false;
    }
}
