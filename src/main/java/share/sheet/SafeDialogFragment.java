/*
 * Bottom sheet dialog fragment whose show, start and dismiss paths log or skip fragment-manager
 * state problems instead of throwing.
 */
package share.sheet;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * 展示前先执行挂起的事务，未添加时才展示；出错时记录日志并再尝试展示一次
 */
public class SafeDialogFragment extends BottomSheetDialogFragment {
    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            if (manager == null) {
                return;
            }
            // Flushing pending transactions first lets isAdded see an earlier show that was
            // committed but not yet run, so a quick second call does not add the fragment twice.
            manager.executePendingTransactions();
            if (!isAdded()) {
                super.show(manager, tag);
            }
        } catch ( Exception e ) {
            Log.e("show",String.valueOf(e.getMessage()));
            try {
                // After any failure the show is retried once without the isAdded check; a second
                // failure is only logged.
                super.show(manager, tag);
            } catch ( Exception e2 ) {
                Log.e("show",String.valueOf(e2.getMessage()));
            }
        }
    }

    @Override
    public void onStart() {
        // Once the fragment is detached the base onStart, which shows the dialog window, is not
        // run.
        if(!isDetached()) {
            super.onStart();
        }
    }

    /** Dismisses the sheet if it is still shown, also after its activity saved its state. */
    public void safeDismiss() {
        if (isAdded()) {
            // The isAdded guard skips fragments that were never shown or are already removed.
            dismissAllowingStateLoss();
        }
    }
}
