/*
 * Confirm-dialog handler on the search input screen that clears the search history when the button
 * whose text equals the checked literal is pressed.
 */
package app.search.history;

import android.view.View;

import com.privinia.client.bjxq.search.input.SearchInputActivity;
import com.privinia.core.zzalert.dialog.impl.ConfirmDialogView;

public class ClearHistoryDialogListener implements ConfirmDialogView.OnButtonClickListener {

    public final SearchInputActivity activity;

    public ClearHistoryDialogListener(SearchInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDialogButtonClick(View view, String text, int position) {
        // Any other button does nothing, and every button returns true.
        if ("确定".equals(text)) {
            SearchInputActivity.clearSearchHistory(activity);
        }
        return true;
    }
}
