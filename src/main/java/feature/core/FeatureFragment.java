/*
 * A base fragment that mounts itself into a container view and reports events to subscribers.
 * bindView and unbindView find a FragmentManager by climbing the container's parents. They look
 * for a manager stored under the fm_tag view tag, which onViewCreated puts on each such fragment's
 * root view, and otherwise use the activity's manager. Events go through emit into a shared
 * subject that subscribe attaches consumers to, and onDestroy completes it. The lifecycle
 * overrides also forward to an analytics auto-track helper.
 */
package feature.core;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.core.zzuifeature.library.Feature;
import com.privinia.core.zzuifeature.library.R;

import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public abstract class FeatureFragment extends Fragment implements Feature {
    /**
     * Consumers receive only events emitted after they subscribe.
     */
    public final Subject<FeatureArguments> eventSubject = PublishSubject.create();

    @Override
    public void subscribe(Consumer<FeatureArguments> consumer) {
        eventSubject.subscribe(consumer);
    }

    @Override
    public void bindView(View container) {
        FragmentManager fragmentManager = resolveFragmentManager(container);
        // When no manager is found the call does nothing.
        if (fragmentManager == null) {
            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        int containerId = container.getId();
        String tag = this.getClass().getSimpleName();
        // The transaction has begun, but nothing is committed when this throws.
        if (containerId == 0) {
            throw new IllegalArgumentException("Must use non-zero containerViewId");
        }
        // replace removes whatever fragment already sits in that container, and the commit runs at
        // once even after state has been saved.
        fragmentTransaction.replace(containerId, this, tag);
        fragmentTransaction.commitNowAllowingStateLoss();
    }

    @Override
    public void unbindView(View container) {
        FragmentManager fragmentManager = resolveFragmentManager(container);
        if (fragmentManager == null) {
            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.remove(this);
        fragmentTransaction.commitNowAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Completing ends every subscription, so later emit calls reach no one.
        eventSubject.onComplete();
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    public final FragmentManager findFragmentManager(ViewParent container) {
        if (container instanceof View) {
            Object tagObj = ((View) container).getTag(R.id.fm_tag);
            if (tagObj instanceof FragmentManager) {
                return (FragmentManager) tagObj;
            }

            // The recursion stops at the first ancestor that carries a manager tag, or when the
            // parent is no longer a View, such as null or the window root.
            return findFragmentManager(container.getParent());
        }

        //hit the app's root layout, return activity's fragment manager
        return getContext() instanceof AppCompatActivity ? ((AppCompatActivity) getContext()).getSupportFragmentManager() : null;

    }

    /**
     * The search starts at the container's parent, so a tag on the container itself is skipped.
     * The activity fallback below only matters when this fragment's own context is not an
     * AppCompatActivity, such as before it is attached.
     */
    public final FragmentManager resolveFragmentManager(View container) {
        //find fragment manager by container view
        FragmentManager fragmentManager = findFragmentManager(container.getParent());
        if (fragmentManager != null) {
            return fragmentManager;
        }

        return container.getContext() instanceof AppCompatActivity ? ((AppCompatActivity) container.getContext()).getSupportFragmentManager() : null;
    }

    public void emit(FeatureArguments args) {
        // A null argument is ignored.
        if (args != null) {
            eventSubject.onNext(args);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Tagging the root view with the child manager makes features bound into containers inside
        // it nest under this fragment.
        view.setTag(R.id.fm_tag, this.getChildFragmentManager());
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
