package app.home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R$id;

import lib.binding.BindingComponent;

public class ConstraintBinding extends BaseViewBinding {
    public static final SparseIntArray idMap = null;
    public long dirtyFlags = -1;
    public final ConstraintLayout rootLayout;

    public ConstraintBinding(BindingComponent component, View view) {
        super(component, view, 0);
        Object[] objArrA = ViewDataBinding.a(component, view, 1, idMap);
        this.rootLayout = (ConstraintLayout) objArrA[0];
        this.rootLayout.setTag(null);
        view.setTag(R$id.dataBinding, this);
        initialize();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void a() {
        synchronized (this) {
            long j2 = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean c() {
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
        d();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean a(int i2, Object obj, int i3) {
        return false;
    }
}
