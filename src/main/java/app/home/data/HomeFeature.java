/*
 * Shows a ViewPager2 whose pages come from MainPagerAdapter, with swipe input turned off. The page
 * can change only through scrollToPage. When the view is created, the "data" argument (a JSON
 * string put there by HomeFeatureFactory) is parsed, and its "index" value selects the starting
 * page without animation.
 */
package app.home.data;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import com.privinia.client.xins.R;
import com.privinia.core.zzuifeature.library.Feature;

import app.main.listener.MainPagerAdapter;
import feature.core.FeatureFragment;

import org.json.JSONObject;

public class HomeFeature extends FeatureFragment {

    public ViewPager2 pager;

    /**
     * Call this only after onViewCreated has set the pager and its adapter. An index at or beyond
     * the item count is logged and ignored, and the current page stays.
     */
    public void scrollToPage(int index) {
        if(pager.getAdapter().getItemCount() > index) {
            pager.setCurrentItem(index, false);
        } else {
            Log.i("HomeFeature", "index error" + index);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.feature_home_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pager = view.findViewById(R.id.vp);
        // With swiping off, a user cannot move between these pages directly.
        pager.setUserInputEnabled(false);
        pager.setAdapter(new MainPagerAdapter(this));
        if(getArguments() != null) {
            try {
                // An empty or malformed string, or a missing "index" key, throws here. The catch
                // then leaves the pager on its first page.
                JSONObject jb = new JSONObject(getArguments().getString("data"));
                scrollToPage(jb.getInt("index"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the adapter's item count minus one, so an adapter with no pages gives -1.
     */
    public int getLastIndex() {
        if(pager.getAdapter() == null) {
            return 0;
        }
        return pager.getAdapter().getItemCount() - 1;
    }

    @Override
    public void applyStyle(Feature.Style style) {

    }
}
