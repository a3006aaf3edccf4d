package app.common.detail.utilbar.view.bottom;

import android.view.View;

import com.privinia.core.utilebar.widget.SelteLixItemView;

/** What a detail page does with its bottom bar: items shown and tapped, and the bar's action button. */
public interface UtilBarListener {
    void onItemShow(SelteLixItemView itemView);

    void onItemSelected(SelteLixItemView itemView);

    /**
     * Does nothing by default; override it only to track the bar's state.
     */
    default void onStateChanged(boolean enable, String text) {
    }

    void onBarClick(View itemView);

    /**
     * A long press on any of the three items.
     */
    void onItemLongClick(SelteLixItemView itemView);
}
