/*
 * Tests how the splash screen fetches content lists from the server on port 8765 into prefs. Each
 * test starts the server, builds SplashActivity, and polls prefs and the server's request counts
 * with waitFor while frames run, because the fetches finish on other threads. Each cached list has
 * a companion key with "Time" appended, and the tests age that value to check the 48-hour refresh.
 * tearDown stops the server and sets popup mode back to 1, so a mode left by one test does not
 * carry over.
 */
package com.pelrebex.background.remover.change.bg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.ads.AdHelper;
import app.ads.PrefsStore;
import stubserver.ContentServer;

/** Splash's content refresh against the stand-in content server. */
@RunWith(RobolectricTestRunner.class)
public class ContentTest {

    /**
     * These are the ten keys the splash must fill. The tests expect one non-file request for each
     * key.
     */
    private static final String[] CACHES = {"stickerResponse", "bgResponse", "overlayResponse",
            "mirrorResponse", "photoFilter", "getSpiral", "getWings", "getGlowingBG", "patternResponse", "getOffers"};

    private final ContentServer server = new ContentServer();
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestDevice.prepare();
        server.start(8765);
    }

    @After
    public void tearDown() {
        server.stop();
        AdHelper.INSTANCE.setPopupMode(1);
    }

    @Test
    public void splashFillsEachCacheAndAsksAgainOnlyWhenOlderThan48Hours() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        for (String key : CACHES) {
            waitFor(() -> !cached(key).isEmpty() && !cached(key + "Time").isEmpty());
        }
        assertTrue(cached("stickerResponse").contains("/files/stickers/Hearts/1.png"));
        assertTrue(cached("bgResponse").contains("\"categoryName\":\"City\""));
        // Requests that are not file downloads must number ten, so each list was asked for exactly
        // once.
        assertEquals(10, server.getRequestCount() - server.getRequestCount("files"));

        // The offer's image is downloaded to files/Offer under the name the code gives it.
        File offer = new File(context.getFilesDir(), "Offer/IMG_offer1.png");
        waitFor(offer::exists);
        // The downloaded size must equal the source file's size, so a partial write fails. The
        // temporary name must be gone once the download has finished.
        assertEquals(new File("stubs/server-data/offers/offer1.png").length(), offer.length());
        assertFalse(new File(context.getFilesDir(), "Offer/IMG_temp.png").exists());

        // Within 48 hours a second run asks for nothing.
        int requests = server.getRequestCount();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Nothing can be polled here, so a fixed one-second sleep gives any stray request time to
        // arrive before the count is compared.
        Thread.sleep(1000);
        assertEquals(requests, server.getRequestCount());

        // A cache older than 48 hours is asked for again, and only that one.
        String old = String.valueOf(System.currentTimeMillis() - 49L * 60 * 60 * 1000);
        PrefsStore.instance.putString(context, "getWingsTime", old);
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> !cached("getWingsTime").equals(old));
        // There must be two getWings requests, the first run's and this one, and the total must
        // rise by exactly one. Together these show that the fresh keys were left alone.
        assertEquals(2, server.getRequestCount("getWings"));
        assertEquals(requests + 1, server.getRequestCount());
    }

    @Test
    public void status2SetsTheOldAppModeAndCachesNothing() throws Exception {
        server.setStatus(2);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With status 2 the splash still makes its ten requests. The short sleep afterwards lets
        // any writes that would follow land before every key is checked for empty.
        waitFor(() -> server.getRequestCount() == 10);
        Thread.sleep(500);
        for (String key : CACHES) {
            assertEquals(key, "", cached(key));
        }
        AdHelper.INSTANCE.showOldAppDialog(splash);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
    }

    @Test
    public void anOfferWithoutAnImageIsSkippedAndTheNextOneDownloaded() throws Exception {
        // The first offer has no image URL. Its time is set to now, so the splash works from this
        // list instead of fetching it again, and it must download the second offer's image.
        PrefsStore.instance.putString(context, "getOffers", "{\"status\":1,\"offers\":[{\"offerStatus\":\"1\"},"
                + "{\"offerStatus\":\"1\",\"offerImage\":\"http://127.0.0.1:8765/files/offers/offer1.png\"}]}");
        PrefsStore.instance.putString(context, "getOffersTime", String.valueOf(System.currentTimeMillis()));
        Robolectric.buildActivity(SplashActivity.class).setup();
        File offer = new File(context.getFilesDir(), "Offer/IMG_offer1.png");
        waitFor(offer::exists);
    }

    private String cached(String key) {
        // The default is "", so a missing key reads as empty, which is what waitFor checks for.
        return PrefsStore.instance.getString2(context, key, "");
    }

    /**
     * Polls work done on other threads (OkHttp's, the screens' executors), running frames
     * meanwhile: a pending layout pass holds back what those threads post to the main looper.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 16 ms frames plus a 50 ms sleep, about 10 s of wall time, before
        // the final assertion fails with "timed out".
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            TestDevice.runFrames(Duration.ofMillis(16));
            Thread.sleep(50);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
