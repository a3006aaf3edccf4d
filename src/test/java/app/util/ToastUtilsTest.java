/*
 * Checks under Robolectric, with a plain Application, that a second warning toast with the same
 * text is dropped while the first is still showing, and that the toast's custom view holds both
 * the message and a visible icon.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.privinia.zzfoundation.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ToastUtilsTest {

    @Test
    public void warningToastShowsTextAndIconOnceWhileShowing() {
        Application app = RuntimeEnvironment.getApplication();
        ToastUtils.showWarningToast(app, "网络异常，请稍后重试");
        // The same text again while the first toast is still up is dropped.
        ToastUtils.showWarningToast(app, "网络异常，请稍后重试");

        // ShadowToast counts every toast that was shown, so 1 proves that the second call never
        // reached show().
        assertEquals(1, ShadowToast.shownToastCount());
        View view = ShadowToast.getLatestToast().getView();
        // The view is the toast's custom layout, looked up by the ids tv_toast and toast_icon from
        // that module's resources.
        assertEquals("网络异常，请稍后重试", ((TextView) view.findViewById(R.id.tv_toast)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.toast_icon).getVisibility());
    }
}
