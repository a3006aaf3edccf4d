package app.core.home.tab;

import android.view.View;

/**
 * The host of a tab bar: asked before a tab is selected (true keeps the current tab), then told
 * which tab was selected or selected again.
 */
public interface TabSelectListener {
    /**
     * Not asked when the tapped tab is already current.
     */
    boolean interceptTabSelect(View view, int position);

    void onTabSelected(View view, int position);

    /**
     * The tapped tab was already selected.
     */
    void onTabReselected(View view, int position);
}
