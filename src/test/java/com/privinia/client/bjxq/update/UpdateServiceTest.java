/*
 * Runs UpdateService's download work against a local HTTP server that hosts APK files. runUpdate
 * builds the service with the APK URL as intent data, calls onHandleIntent directly, and returns
 * the notification posted under id 1. A successful download is checked through its logged
 * progress, final notification text, install intent and a byte-for-byte comparison of the cached
 * file. A failed one is checked through the failure text and a tap intent that carries the same
 * URL.
 */
package com.privinia.client.bjxq.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;

import com.privinia.client.xins.R;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import server.StandInServer;

/** UpdateService started with the APK's URL, against the stand-in server's file host. */
@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {
    /**
     * Started once for the class and stopped after the last test. The tests reach it only through
     * baseUrl(), so the port passed to start does not appear elsewhere.
     */
    static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    Notification runUpdate(Application app, String url) {
        Intent intent = new Intent(app, UpdateService.class).setData(Uri.parse(url));
        UpdateService service = Robolectric.buildService(UpdateService.class, intent).create().get();
        // onHandleIntent is invoked directly on the test thread instead of through startService,
        // so the tests inspect the notification and logs only after this call returns.
        service.onHandleIntent(intent);
        // Both tests read their final status from the notification with id 1, so whatever the
        // service posted last under that id is what gets checked.
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1);
    }

    @Test
    public void downloadsApkWithProgressThenStartsInstall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Notification done = runUpdate(app, server.baseUrl() + "app/xins-9.9.0.apk");

        // progress notified step by step up to 100%
        List<String> progress = ShadowLog.getLogsForTag("UpdateService").stream().map(log -> log.msg).collect(Collectors.toList());
        // More than one log line under the "UpdateService" tag means progress was reported in
        // several steps, and the last step must be the 100% message.
        assertTrue(progress.size() > 1);
        assertEquals("update: 100%", progress.get(progress.size() - 1));
        assertEquals(app.getString(R.string.update_success), done.extras.getString(Notification.EXTRA_TEXT));

        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is offered through the app's FileProvider authority with read permission
        // granted. Its path is "/update_cache/" followed by the file name taken from the URL.
        assertEquals("com.privinia.client.xins.fileprovider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("/update_cache/xins-9.9.0.apk", install.getData().getPath());
        // Compares the bytes the server holds under its data directory with the copy written to
        // the app cache, so a truncated or altered download fails here.
        byte[] served = Files.readAllBytes(new File(server.store.dataDir, "files/app/xins-9.9.0.apk").toPath());
        assertArrayEquals(served, Files.readAllBytes(new File(app.getCacheDir(), "xins-9.9.0.apk").toPath()));
    }

    @Test
    public void failedDownloadEndsWithFailedMessage() {
        Application app = RuntimeEnvironment.getApplication();
        // Uses a file name other than the one served in the success test; this test expects the
        // download to end with the failure text.
        String url = server.baseUrl() + "app/xins-0.0.1.apk";
        Notification done = runUpdate(app, url);

        assertEquals(app.getString(R.string.update_failed), done.extras.getString(Notification.EXTRA_TEXT));
        // tapping it starts the download again
        assertEquals(url, shadowOf(done.contentIntent).getSavedIntent().getDataString());
        // After a failure, no install activity may be started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
