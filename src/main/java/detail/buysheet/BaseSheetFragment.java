package detail.buysheet;

import android.util.Log;

import androidx.fragment.app.FragmentManager;

import g.f.a.c.f.n_2;

public class BaseSheetFragment extends n_2 {
    @Override
    public void a(FragmentManager fragmentManager, String tag) {
        if (fragmentManager == null)
            return;
        try {
            fragmentManager.l();
            if (isAdded())
                return;
            super.a(fragmentManager, tag);
        } catch (Exception e) {
            Log.e("BaseSheetDialogFragment", e.getMessage());
            try {
                super.a(fragmentManager, tag);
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
