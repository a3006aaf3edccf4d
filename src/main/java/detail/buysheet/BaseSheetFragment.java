/*
 * Bottom sheet dialog fragment whose show ignores a null manager and an already added fragment,
 * and logs any exception from showing instead of throwing it; onStart only runs the normal start
 * while the fragment is not detached.
 */
package detail.buysheet;

import android.util.Log;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class BaseSheetFragment extends BottomSheetDialogFragment {
    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        if (fragmentManager == null)
            return;
        try {
            // Flushing queued transactions first lets isAdded see an earlier show still pending,
            // so a repeated call does not add the sheet twice.
            fragmentManager.executePendingTransactions();
            if (isAdded())
                return;
            super.show(fragmentManager, tag);
        } catch (Exception e) {
            Log.e("BaseSheetDialogFragment", e.getMessage());
            // One retry of the plain show after the first failure; a second failure is only
            // logged.
            try {
                super.show(fragmentManager, tag);
            } catch (Exception ex) {
                Log.e("BaseSheetDialogFragment", ex.getMessage());
            }
        }
    }

    @Override
    public void onStart() {
        if (!isDetached())
            super.onStart();
    }
}
