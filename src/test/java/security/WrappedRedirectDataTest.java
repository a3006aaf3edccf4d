/*
 * Checks that a push message's redirect data still works when its Base64 text is split across
 * lines. The test builds a url redirect, encodes it with line breaks, and embeds it in a custom
 * push body. Opening the push activity on that body must start the in-app browser on the link and
 * finish the push activity.
 */
package security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.util.Base64;

import com.privinia.zzkit.push.UmengPushActivity;
import com.privinia.zzkit.web.SaasHybridActivity;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push's redirect data wrapped in lines (as MIME Base64 is) is decoded by Base64Decoder and opens its page. */
@RunWith(RobolectricTestRunner.class)
public class WrappedRedirectDataTest {

    @Test
    public void wrappedRedirectDataOpensItsPage() {
        Application app = RuntimeEnvironment.getApplication();
        String link = "https://m.shop.example/p/3001?from=push&campaign=winter_deals_2026";
        // Base64.DEFAULT inserts line breaks about every 76 output characters, so data this long
        // comes out split.
        String data = Base64.encodeToString(("{\"link_type\":\"url\",\"link\":\"" + link + "\"}")
                .getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
        // Trimming drops only the trailing break, so this proves a break inside the text, which is
        // the case under test.
        assertTrue(data.trim().contains("\n"));
        // Each break is written as a JSON \n escape so the body stays valid JSON and the decoder
        // receives the breaks.
        String body = "{\"msg_id\":\"uu2026121403\",\"display_type\":\"custom\",\"body\":{\"title\":\"t\",\"text\":\"x\"},"
                + "\"extra\":{\"redirect_data\":\"" + data.replace("\n", "\\n") + "\"}}";

        UmengPushActivity page = Robolectric.buildActivity(UmengPushActivity.class,
                new Intent(app, UmengPushActivity.class).putExtra(UmengPushActivity.EXTRA_MESSAGE_BODY, body)).setup().get();

        // The next activity is read from the application, where the push activity's start is
        // recorded.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SaasHybridActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(link, next.getStringExtra("url"));
        assertTrue(page.isFinishing());
    }
}
