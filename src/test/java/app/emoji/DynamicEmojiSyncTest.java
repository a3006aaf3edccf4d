package app.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.privinia.core.zzcache.MCacheImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import app.emoji.dynamic.StatisticsManager;
import app.webbridge.registry.Service;
import app.webbridge.registry.ServiceRegistry;
import server.StandInServer;

/** The dynamic emoji sync the app's PlainService provider starts: list, download, store, show. */
@RunWith(RobolectricTestRunner.class)
public class DynamicEmojiSyncTest {
    StandInServer api;

    @Before
    public void start() throws Exception {
        api = StandInServer.start(0);
        System.setProperty("api.base", api.baseUrl());
        // Clearing the singleton here and after each test makes provide build a new manager, and
        // with it a new sync, instead of reusing one from an earlier test.
        StatisticsManager.instance = null;
    }

    @After
    public void stop() {
        System.clearProperty("api.base");
        api.stop();
        StatisticsManager.instance = null;
    }

    @Test
    public void syncStoresTheServersGroupsAndDropsOldOnes() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(context.getFilesDir(), "dynamic_emoji");
        dir.mkdirs();
        // A one-byte file for a group that should be deleted because the server no longer lists
        // it.
        File retired = new File(dir, "retired.zip");
        // A one-byte file for a listed group, which the sync must replace with the downloaded
        // file.
        File stale = new File(dir, "classic.zip");
        try (FileOutputStream out = new FileOutputStream(retired)) {
            out.write(1);
        }
        try (FileOutputStream out = new FileOutputStream(stale)) {
            out.write(2);
        }

        StatisticsManager emoji = (StatisticsManager) ServiceRegistry.getService(Service.PlainService.class).provide();
        // Polls up to five seconds for three emojis; if they don't load, the file checks below
        // fail instead.
        for (int i = 0; i < 100 && emoji.emojis.size() < 3; i++) {
            Thread.sleep(50);
        }
        assertFalse(retired.exists());
        assertTrue(new File(dir, "deal.zip").isFile());
        // Longer than the one byte written above, so the download overwrote it.
        assertTrue(stale.length() > 1);
        assertTrue(new MCacheImpl("emoji_config_follow_device_preference").getString("key_dynamic_emoji_info", "").contains("\"group_name\":\"deal\""));

        // Only bracketed names the sync stored become image spans, so the unknown nope name stays
        // plain text.
        SpannableString text = emoji.createSpannable(context, "nice [smile] deal [hot] [nope]", 20);
        ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(2, spans.length);
        // "nice " is five characters, so the first span starts at index 5.
        assertEquals(5, text.getSpanStart(spans[0]));
    }
}
