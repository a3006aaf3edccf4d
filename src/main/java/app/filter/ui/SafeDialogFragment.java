/*
 * Bottom-sheet dialog fragment that guards its show and start calls.
 */
package app.filter.ui;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class SafeDialogFragment extends BottomSheetDialogFragment {
    @Override
    public void show(FragmentManager manager, String tag) {
        // A null manager means nothing is shown.
        if (manager != null) {
            try {
                // Running pending transactions first lets isAdded reflect an earlier show that is
                // still queued, so the fragment is not added twice.
                manager.executePendingTransactions();
                if (!isAdded()) {
                    super.show(manager, tag);
                }
            } catch (Exception e) {
                // If the check itself throws, a plain show is tried once more, and any failure
                // there is discarded.
                try {
                    super.show(manager, tag);
                } catch (Exception ignore) { }
            }
        }
    }

    @Override
    public void onStart() {
        // A detached fragment skips the superclass start.
        if (!isDetached()) {
            super.onStart();
        }
    }
}
