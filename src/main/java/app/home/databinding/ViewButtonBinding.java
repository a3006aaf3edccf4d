/*
 * Abstract binding base for a layout with a button, forwarding component, root and observed-field
 * count to ViewDataBinding.
 */
package app.home.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

public abstract class ViewButtonBinding extends ViewDataBinding {
    public ViewButtonBinding(Object obj, View view, int i2, Button button) {
        super(obj, view, i2);
    }
}
