/*
 * Abstract binding for a drawer with top and bottom FeatureView panels driven by a
 * MainTabViewModel, which subclasses register through setViewModel.
 */
package app.home.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import app.main.listener.MainTabViewModel;

import com.privinia.core.lego.widget.FeatureView;

public abstract class DrawerFeatureBinding extends ViewDataBinding {
    public final DrawerLayout drawerLayout;
    public final FeatureView featureBottom;
    public final FeatureView featureTop;
    /**
     * Read by subclass executeBindings; null until setViewModel is called.
     */
    public MainTabViewModel viewModel;

    public DrawerFeatureBinding(Object obj, View view, int i2, DrawerLayout drawerLayout2, FrameLayout frameLayout, FeatureView featureView, FeatureView featureView2) {
        super(obj, view, i2);
        this.drawerLayout = drawerLayout2;
        this.featureTop = featureView;
        this.featureBottom = featureView2;
    }

    public abstract void setViewModel(MainTabViewModel viewModel);
}
