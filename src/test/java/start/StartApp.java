/*
 * Starts the app as a phone would and reports what ends up on screen. The test starts the API test
 * server and resolves the manifest's launcher activity. It accepts the first-run privacy agreement
 * if it is shown, then follows the chain of activities the app starts, bringing each one up in
 * turn. Finally it prints the visible views, draws the last screen into a PNG and writes the same
 * report next to it as .txt. The report builder is filled by say from start and printScreen and is
 * printed once at the end.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import server.StandInServer;

/**
 * The host's part of starting the app as a phone would: the stand-in API server, the launcher
 * activity of the manifest, the user accepting the first-run privacy agreement, each activity the
 * app starts brought up in turn; then the screen is printed and saved as a PNG (start.png, default
 * target/start-screen.png). Run: start.sh at the project root.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /** What this run shows, printed at the end in one piece and written next to the screenshot (.txt). */
    private final StringBuilder report = new StringBuilder();

    private void say(String line) {
        report.append(line).append('\n');
    }

    @Test
    public void start() throws Exception {
        // Port 0 lets the server take any free port, and api.base points the app at it until the
        // finally block clears it.
        StandInServer server = StandInServer.start(0);
        System.setProperty("api.base", server.baseUrl());
        say("stand-in API server at " + server.baseUrl());
        try {
            Application app = RuntimeEnvironment.getApplication();
            say("application: " + app.getClass().getName());
            // Restricting the intent to the app's own package keeps the query to the app's
            // launcher entries; the first match is used, and an empty result makes get(0) throw.
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
            launcher.setClassName(app, found.get(0).activityInfo.name);

            Activity activity = launch(launcher);
            Fragment agreement = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("agreementDialog");
            // Only a dialog that has a view is treated as shown; otherwise the run goes straight
            // on.
            if (agreement instanceof DialogFragment && agreement.getView() != null) {
                say("first run: the privacy agreement is shown; the user agrees");
                printScreen(agreement.getView(), 1);
                agreement.getView().findViewById(com.privinia.client.xins.R.id.tv_agreement_ok).performClick();
            }
            for (int i = 0; i < 5; i++) {
                // Advances the main looper's clock 1.1 s so timed starts can fire. At most five
                // hops are followed, stopping as soon as an activity starts nothing.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
                Intent next = shadowOf(activity).getNextStartedActivity();
                if (next == null) break;
                activity = launch(next);
            }
            // Twenty rounds of 50 ms real time with idling, so background loads can post their
            // results before the screen is read.
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            View root = activity.getWindow().getDecorView();
            say("screen: " + activity.getClass().getName());
            printScreen(root, 1);
            // The start.png property chooses the file; the parent directory is created if missing.
            File png = new File(System.getProperty("start.png", "target/start-screen.png")).getAbsoluteFile();
            png.getParentFile().mkdirs();
            // The bitmap takes the decor view's laid-out size; drawing needs the native graphics
            // mode set on the class.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            say("screenshot: " + png);
            String text = report.toString();
            // Swaps a trailing .png for .txt: target/start-screen.png gives
            // target/start-screen.txt.
            java.nio.file.Files.write(new File(png.getPath().replaceAll("\\.png$", "") + ".txt").toPath(), text.getBytes("UTF-8"));
            System.out.println("=== start ===\n" + text + "=== end ===");
        } finally {
            System.clearProperty("api.base");
            server.stop();
        }
    }

    private Activity launch(Intent intent) throws ClassNotFoundException {
        say("start activity: " + intent.getComponent().getClassName());
        // The class is loaded from the intent's component name, so any activity the app starts can
        // be built, and a name that is not an Activity fails the cast.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs the work the new activity posted during setup before the caller looks at what it
        // started.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Shown views top to bottom: those with an id or a text, indented by depth, with their place on the screen. */
    private void printScreen(View view, int depth) {
        // An invisible view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        String id = view.getId() != View.NO_ID ? entryName(view) : null;
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : null;
        // Views with neither an id nor text print nothing but their children are still visited, so
        // depth keeps counting through them.
        if (id != null || (text != null && !text.isEmpty())) {
            int[] at = new int[2];
            view.getLocationOnScreen(at);
            StringBuilder line = new StringBuilder();
            for (int i = 0; i < depth; i++) line.append("  ");
            line.append(view.getClass().getSimpleName());
            if (id != null) line.append(" #").append(id);
            if (text != null && !text.isEmpty()) line.append(" \"").append(text.replace("\n", " ")).append('"');
            // A line then reads like "    TextView #title \"Hello\" @0,120 1080x96": class, id,
            // text with line breaks flattened, screen position and size.
            line.append(" @").append(at[0]).append(',').append(at[1]).append(' ').append(view.getWidth()).append('x').append(view.getHeight());
            say(line.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printScreen(group.getChildAt(i), depth + 1);
            }
        }
    }

    /**
     * Returns the view id's resource entry name, or the number itself when no name can be had.
     */
    private static String entryName(View view) {
        // Resource ids carry a package in their top byte; an id with that byte zero, such as 5,
        // has no entry name and is printed as "5".
        if ((view.getId() & 0xff000000) == 0) return String.valueOf(view.getId());
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return String.valueOf(view.getId());
        }
    }
}
