/*
 * Reacts when the keyboard appears on the publish page, if the fragment's flag also allows it. It
 * shows the bottom layout, lifts the scroll view with a bottom margin and queues the toolbar
 * guide. Hiding the keyboard changes nothing here.
 */
package app.album.video;

import android.view.View;
import android.widget.RelativeLayout;

import c.A.g_2;

import device.KeyboardHelper;

public class KeyboardVisibilityListener implements KeyboardHelper.KeyboardListener {
    public final BaskPublishFragment fragment;

    public KeyboardVisibilityListener(BaskPublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onKeyboardVisibilityChanged(boolean visible) {
        if (visible && BaskPublishFragment.isKeyboardVisible(fragment)) {
            BaskPublishFragment.getBottomLayout(fragment).setVisibility(View.VISIBLE);
            // The cast requires the scroll view's parent to be a RelativeLayout; otherwise a
            // ClassCastException is thrown.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) BaskPublishFragment.getScrollView(fragment).getLayoutParams();
            // 40 is passed through g_2.a together with a context, leaving room for the bottom
            // layout above the keyboard.
            params.bottomMargin = g_2.a(BaskPublishFragment.getContext2(fragment), 40.0f);
            BaskPublishFragment.getScrollView(fragment).setLayoutParams(params);
            if (BaskPublishFragment.getBottomLayout(fragment).getVisibility() == View.VISIBLE) {
                // post defers the guide to a later message on the UI thread instead of running it
                // inside this callback.
                BaskPublishFragment.getToolbarToggle(fragment).post(() -> BaskPublishFragment.callShowToolbarGuide(fragment));
            }
        }
    }
}
