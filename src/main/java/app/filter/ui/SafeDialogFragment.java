package app.filter.ui;

import androidx.fragment.app.FragmentManager;

import g.f.a.c.f.n_2;

public class SafeDialogFragment extends n_2 {
    @Override
    public void a(FragmentManager manager, String tag) {
        // A null manager is ignored silently.
        if (manager != null) {
            try {
                manager.l();
                // Skips showing when the fragment is already added, preventing a duplicate add.
                if (!isAdded()) {
                    super.a(manager, tag);
                }
            } catch (Exception e) {
                // If the check or pending-transaction step throws, it falls back to a direct show,
                // and any second failure is swallowed.
                try {
                    super.a(manager, tag);
                } catch (Exception ignore) { }
            }
        }
    }

    @Override
    public void onStart() {
        // The start callback is forwarded only while attached.
        if (!isDetached()) {
            super.onStart();
        }
    }
}
