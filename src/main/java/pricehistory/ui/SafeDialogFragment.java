package pricehistory.ui;

import androidx.fragment.app.FragmentManager;

import app.common.Logger;

import g.f.a.c.f.n_2;

public class SafeDialogFragment extends n_2 {

    @Override
    public void a(FragmentManager manager, String tag) {
        if (manager != null) {
            try {
                manager.l();
                if (!isAdded()) {
                    super.a(manager, tag);
                }
            } catch (Exception e) {
                Logger.logException(e);
                try {
                    super.a(manager, tag);
                } catch (Exception e2) {
                    Logger.logException(e2);
                }
            }
        }
    }

    @Override
    public void onStart() {
        if (!isDetached()) {
            super.onStart();
        }
    }

}
