// Stand-in for biz.laenger.android.vpbs (ViewPagerBottomSheet, not served by a registry): a bottom sheet behaviour that lets a ViewPager's current page scroll; here material's BottomSheetBehavior with the members the app calls.
package biz.laenger.android.vpbs;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class ViewPagerBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    /** The sheet's behaviour; a sheet that still has material's plain one gets this one in its place. */
    @SuppressWarnings("unchecked")
    public static <V extends View> ViewPagerBottomSheetBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior<?> behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (behavior instanceof ViewPagerBottomSheetBehavior) {
            return (ViewPagerBottomSheetBehavior<V>) behavior;
        }
        // Where the library throws for another behaviour, this stub installs a new one.
        ViewPagerBottomSheetBehavior<V> pagerBehavior = new ViewPagerBottomSheetBehavior<>();
        if (behavior instanceof BottomSheetBehavior) {
            pagerBehavior.setState(((BottomSheetBehavior<?>) behavior).getState());
        }
        ((CoordinatorLayout.LayoutParams) params).setBehavior(pagerBehavior);
        return pagerBehavior;
    }
}
