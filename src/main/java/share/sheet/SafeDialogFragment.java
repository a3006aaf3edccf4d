package share.sheet;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import g.f.a.c.f.n_2;

/**
 * 展示前先执行挂起的事务，未添加时才展示；出错时记录日志并再尝试展示一次
 */
public class SafeDialogFragment extends n_2 {
    @Override
    public void a(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            if (manager == null) {
                return;
            }
            manager.l();
            if (!isAdded()) {
                super.a(manager, tag);
            }
        } catch ( Exception e ) {
            Log.e("show",String.valueOf(e.getMessage()));
            try {
                super.a(manager, tag);
            } catch ( Exception e2 ) {
                Log.e("show",String.valueOf(e2.getMessage()));
            }
        }
    }

    @Override
    public void onStart() {
        // Skips the parent start while detached.
        if(!isDetached()) {
            super.onStart();
        }
    }
}
