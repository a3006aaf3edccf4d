/*
 * Handler subclass built by BasePresenter; its implicit no-argument super constructor binds it to
 * the constructing thread's looper.
 */
package app.ui.presenter;

import android.content.Context;
import android.os.Handler;

import java.lang.ref.WeakReference;

public class ContextHandler extends Handler {

    public ContextHandler(Context context) {
        new WeakReference<>(context);
    }


}
