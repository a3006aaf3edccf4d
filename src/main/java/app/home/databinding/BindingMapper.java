package app.home.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.privinia.client.xins.R;

/**
 * Maps a bound layout to its generated binding class, as the data binding mapper does for
 * DataBindingUtil.setContentView.
 */
public final class BindingMapper {

    public static ViewDataBinding bind(View root, int layoutId) {
        if (layoutId == R.layout.activity_main) {
            // null is passed as the binding component.
            return new FrameDrawerBinding(null, root);
        }
        if (layoutId == R.layout.activity_splash) {
            return new ConstraintBinding(null, root);
        }
        // Layouts not listed here get null.
        return null;
    }
}
