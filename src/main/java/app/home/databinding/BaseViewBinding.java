/*
 * Abstract binding base passing component, root view and observed-field count straight to
 * ViewDataBinding.
 */
package app.home.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BaseViewBinding extends ViewDataBinding {
    public BaseViewBinding(Object obj, View view, int i2) {
        super(obj, view, i2);
    }
}
