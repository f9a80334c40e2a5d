/*
 * Robolectric tests of MainActivity, each started from the Intent the splash screen produces;
 * homeIntent builds that Intent once and hands out copies. startHome builds the activity and runs
 * 1.2 s of frames so delayed start-up work has happened. click lets 800 ms pass first so the tap
 * debounce accepts the tap. AdHelper is reset before each test and BillingTestHook after it.
 * Checks read the intents the activity started, the dialogs it showed and AdHelper's ad slots.
 */
package com.pelrebex.background.remover.change.bg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingTestHook;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import app.ads.AdHelper;
import stubserver.ContentServer;

/** The home screen, started as the splash starts it. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() {
        TestDevice.prepare();
        resetAds();
    }

    @After
    public void tearDown() {
        BillingTestHook.reset();
    }

    /** AdHelper is a process-wide object: clear what an earlier test left in it. */
    static void resetAds() {
        // Clearing every ad slot and loading flag lets each test start with no ad loaded and no
        // load in progress.
        AdHelper.instance.setFirstTap(true);
        AdHelper.instance.setInterstitialAd(null);
        AdHelper.instance.setInterstitialAdLoading(false);
        AdHelper.instance.setRewardedAdLoading(false);
        AdHelper.instance.setNativeAdLoading(false);
        AdHelper.instance.setRewardedAd(null);
        AdHelper.instance.setRewardedInterstitialAd(null);
        AdHelper.instance.setNativeAd(null);
    }

    private static Intent homeIntent;

    /** The Intent the splash starts the home screen with. */
    static Intent homeIntent() {
        // The splash runs once, for 6 s of simulated time, and the activity it starts is kept for
        // all later calls.
        if (homeIntent == null) {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            TestDevice.runFrames(Duration.ofSeconds(6));
            homeIntent = shadowOf(splash).getNextStartedActivity();
        }
        // Returns a copy, so a caller that changes its Intent leaves the cached one as it was.
        return new Intent(homeIntent);
    }

    static ActivityController<MainActivity> startHome() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, homeIntent()).setup();
        // 1.2 s of frames after setup lets posted start-up work, such as dialogs and the premium
        // screen, run before the test inspects the screen.
        TestDevice.runFrames(Duration.ofMillis(1200));
        return home;
    }

    private static void click(Activity activity, int id) {
        // 800 ms clears the 700 ms tap debounce before the click.
        TestDevice.runFrames(Duration.ofMillis(800));
        activity.findViewById(id).performClick();
    }

    @Test
    public void galleryAndCameraResultsOpenTheEraser() {
        // Granting the permission up front makes the gallery tap go straight to the picker instead
        // of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        MainActivity home = startHome().get();
        ShadowActivity shadow = shadowOf(home);

        click(home, R.id.llGallery);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Any content Uri will do; the eraser must receive it unchanged as its data.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Intent erase = shadow.getNextStartedActivity();
        assertEquals(EraseActivity.class.getName(), erase.getComponent().getClassName());
        assertEquals(picked, erase.getData());
        // The default here is true, so only an explicit false passes.
        assertFalse(erase.getBooleanExtra("isFromCamera", true));

        click(home, R.id.llCamera);
        Intent capture = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera intent carries an output Uri. The shot is expected under cacheDir/Photo and
        // is passed both as a path extra and as a file Uri.
        assertNotNull(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri.class));
        shadow.receiveResult(capture, Activity.RESULT_OK, null);
        erase = shadow.getNextStartedActivity();
        assertEquals(EraseActivity.class.getName(), erase.getComponent().getClassName());
        assertTrue(erase.getBooleanExtra("isFromCamera", false));
        String photo = erase.getStringExtra("photoFile");
        assertEquals(new File(home.getCacheDir(), "Photo"), new File(photo).getParentFile());
        assertEquals(Uri.fromFile(new File(photo)), erase.getData());
    }

    @Test
    public void deniedGalleryPermissionShowsTheRationaleThenTheSettings() {
        MainActivity home = startHome().get();
        String[] perms = {Manifest.permission.READ_MEDIA_IMAGES};
        int[] denied = {PackageManager.PERMISSION_DENIED};
        PackageManager pm = home.getPackageManager();

        // Without the grant, the gallery tap requests the permission with request code 201.
        click(home, R.id.llGallery);
        assertEquals(201, shadowOf(home).getLastRequestedPermission().requestCode);
        // A first denial while the rationale may still be shown brings up the explanatory dialog.
        shadowOf(pm).setShouldShowRequestPermissionRationale(perms[0], true);
        home.onRequestPermissionsResult(201, perms, denied);
        Dialog rationale = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.msgPermission1),
                ((TextView) rationale.findViewById(R.id.tvMsg)).getText().toString());

        // Denied for good: only the app settings can grant it.
        shadowOf(pm).setShouldShowRequestPermissionRationale(perms[0], false);
        home.onRequestPermissionsResult(201, perms, denied);
        Dialog settings = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.msgPermission),
                ((TextView) settings.findViewById(R.id.tvMsg)).getText().toString());
        // Frames run first so the debounce lets the Yes tap through.
        TestDevice.runFrames(Duration.ofMillis(800));
        settings.findViewById(R.id.tvYes).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                shadowOf(home).getNextStartedActivity().getAction());
    }

    @Test
    public void anOldAppAnswerShowsTheUpdatePromptWhoseInstallOpensTheStore() throws Exception {
        // The cached Intent is built first, from a splash that runs before the content server is
        // up.
        homeIntent();
        ContentServer server = new ContentServer();
        // With status 2, the splash's requests to the server on port 8765 lead to the old-app
        // prompt checked below.
        server.setStatus(2);
        server.start(8765);
        try {
            Robolectric.buildActivity(SplashActivity.class).setup();
            // Waits until the splash has made ten requests to the server.
            ContentTest.waitFor(() -> server.getRequestCount() == 10);
            // The answers reach the splash on the main looper.
            Thread.sleep(500);
            TestDevice.runFrames(Duration.ofMillis(100));
            // The prompt appears on the home screen started afterwards.
            MainActivity home = startHome().get();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(home.getString(R.string.msgOldApp),
                    ((TextView) dialog.findViewById(R.id.tvMsg)).getText().toString());
            TestDevice.runFrames(Duration.ofMillis(800));
            // Yes opens the store's details page for this package.
            dialog.findViewById(R.id.tvYes).performClick();
            assertEquals(Uri.parse("market://details?id=" + home.getPackageName()),
                    shadowOf(home).getNextStartedActivity().getData());
        } finally {
            server.stop();
            // Sets AdHelper's process-wide popup mode to 1 whether or not the assertions passed.
            AdHelper.instance.setPopupMode(1);
        }
    }

    @Test
    public void backShowsTheExitPopupWithANativeAd() {
        MainActivity home = startHome().get();
        // Back goes through the dispatcher, as a system back would, and raises the exit popup.
        home.getOnBackPressedDispatcher().onBackPressed();
        ViewGroup ads = ShadowDialog.getLatestDialog().findViewById(R.id.adsLayout);
        assertTrue(ads.getChildAt(0) instanceof NativeAdView);
    }

    @Test
    public void everyThirdStartOpensThePremiumScreen() {
        // The start count carries over from one start to the next within the test: starts 1 and 2
        // open nothing, and start 3 opens PremiumActivity.
        for (int start = 1; start <= 3; start++) {
            ActivityController<MainActivity> home = startHome();
            Intent next = shadowOf(home.get()).getNextStartedActivity();
            if (start < 3) {
                assertNull(next);
            } else {
                assertEquals(PremiumActivity.class.getName(), next.getComponent().getClassName());
            }
            // Each home is torn down before the next start, so only one instance is live at a
            // time.
            home.pause().stop().destroy();
        }
    }

    @Test
    public void aBoughtUserSeesNoPremiumCardAndGetsNoAds() {
        // A lifetime in-app purchase is on record before the first start.
        BillingTestHook.registerPurchase("lifetimemembership", BillingClient.ProductType.INAPP);
        ActivityController<MainActivity> first = startHome();
        assertEquals(View.GONE, first.get().findViewById(R.id.cvPremium).getVisibility());
        first.pause().stop().destroy();

        // Ad slots are cleared again, so a null slot below means nothing was loaded on this second
        // start.
        resetAds();
        MainActivity home = startHome().get();
        // Two more seconds give any ad load the chance to finish before the slots are checked.
        TestDevice.runFrames(Duration.ofSeconds(2));
        assertNull(AdHelper.instance.getRewardedAd());
        assertNull(AdHelper.instance.getRewardedInterstitialAd());
        assertNull(AdHelper.instance.getNativeAd());
        home.getOnBackPressedDispatcher().onBackPressed();
        ViewGroup ads = ShadowDialog.getLatestDialog().findViewById(R.id.adsLayout);
        // The exit popup still appears, but with an empty ad slot.
        assertEquals(0, ads.getChildCount());
    }
}
