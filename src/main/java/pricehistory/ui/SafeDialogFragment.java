/*
 * Bottom-sheet base that guards showing. It flushes pending transactions and shows only when not
 * already added, retries a plain show if that step throws, and logs failures instead of
 * rethrowing. A null manager is ignored.
 */
package pricehistory.ui;

import androidx.fragment.app.FragmentManager;

import app.common.Logger;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class SafeDialogFragment extends BottomSheetDialogFragment {

    @Override
    public void show(FragmentManager manager, String tag) {
        if (manager != null) {
            try {
                manager.executePendingTransactions();
                if (!isAdded()) {
                    super.show(manager, tag);
                }
            } catch (Exception e) {
                Logger.logException(e);
                try {
                    super.show(manager, tag);
                } catch (Exception e2) {
                    Logger.logException(e2);
                }
            }
        }
    }

    @Override
    public void onStart() {
        // When the fragment is detached, the superclass start is skipped.
        if (!isDetached()) {
            super.onStart();
        }
    }

}
