/*
 * Checks that PreloadManager keeps at most 200 ids per site. It makes 201 preloads for SHE_QU
 * through the manager from PreloadManagerProvider, then inspects which entries remain in the
 * database and the site's recentKeys list.
 */
package app.preload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.base.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class PreloadCacheTest {

    /** A site keeps its 200 most recently cached ids; the oldest goes from the database when a 201st comes. */
    @Test
    public void siteKeepsTheLatest200Ids() {
        PreloadManager manager = PreloadManagerProvider.getInstance();
        // i runs from 0 through 200 inclusive, which is 201 preloads, one over the limit.
        // blockingFirst waits for each one to be stored before the next starts.
        for (int i = 0; i <= 200; i++) {
            assertTrue(manager.preload("she_qu_" + i, PreloadManager.PreloadSite.SHE_QU).blockingFirst());
        }

        // she_qu_0, the oldest, is the id evicted, which leaves she_qu_1 as the oldest kept.
        assertNull(manager.getEntry("she_qu_0"));
        assertEquals("she_qu", manager.getEntry("she_qu_200").moduleName);
        assertNotNull(manager.getEntry("she_qu_1"));
        assertEquals(200, PreloadManager.PreloadSite.SHE_QU.recentKeys.size());
    }
}
