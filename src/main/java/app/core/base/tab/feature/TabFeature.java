/*
 * A feature fragment that inflates the tab bar and treats each child of the tab container as one
 * tab, indexed by its child position. The starting tab comes from the index field of the JSON
 * string that the factory stores in the arguments under "data". currentIndex holds the selected
 * tab, and setCurrentIndex marks only that child as selected. Taps are routed through the
 * activity's TabSelectListener when the activity implements it.
 */
package app.core.base.tab.feature;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privinia.client.xins.R;
import com.privinia.core.zzuifeature.library.Feature;

import org.json.JSONObject;

import app.core.home.tab.TabSelectListener;
import feature.core.FeatureFragment;

/**
 * The bottom tab bar: one tab per page of the home pager. A tap asks the hosting activity (a
 * TabSelectListener) first, then selects the tab and tells the host.
 */
public class TabFeature extends FeatureFragment {
    public ViewGroup tabBar;
    public int currentIndex;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.feature_tab_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabBar = view.findViewById(R.id.tabNavigation);
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            // Copied into a final local so each lambda captures its own position.
            final int position = i;
            tabBar.getChildAt(i).setOnClickListener(v -> onTabClick(v, position));
        }
        int index = 0;
        // A missing or malformed data string is caught and leaves tab 0 selected. optInt also
        // gives 0 when the index field is absent.
        if (getArguments() != null) {
            try {
                index = new JSONObject(getArguments().getString("data")).optInt("index", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setCurrentIndex(index);
    }

    public void onTabClick(View view, int position) {
        TabSelectListener listener = getActivity() instanceof TabSelectListener ? (TabSelectListener) getActivity() : null;
        // A tap on the current tab only reports a reselect and is never offered for interception.
        if (position == currentIndex) {
            if (listener != null) listener.onTabReselected(view, position);
            return;
        }
        // When interceptTabSelect returns true, currentIndex and the marked tab stay unchanged and
        // onTabSelected is not sent.
        if (listener != null && listener.interceptTabSelect(view, position)) {
            return;
        }
        setCurrentIndex(position);
        if (listener != null) listener.onTabSelected(view, position);
    }

    /**
     * Before the view exists only the field is set. onViewCreated then replaces it with the index
     * from the arguments.
     */
    public void setCurrentIndex(int index) {
        currentIndex = index;
        if (tabBar == null) return;
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            // An index outside 0 to childCount-1 is still stored as current but leaves no tab
            // marked.
            tabBar.getChildAt(i).setSelected(i == index);
        }
    }

    @Override
    public void applyStyle(Feature.Style style) {
    }
}
