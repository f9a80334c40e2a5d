/*
 * Robolectric tests that drive the add-background editor through the shared AddBgActivityTest
 * helpers: each test opens the activity on a red-marked cut-out over a grey original, picks
 * sub-menu items, then checks pixels of the saved image or the state of the views. Ad availability
 * lives in the AdHelper singleton, so it is cleared before every test and set only where a test
 * wants a reward to be earned. Premium access is driven by the "purchasedSubs" preference. Remote
 * data is replaced by JSON cached in PrefsStore whose image URLs are file URIs of PNGs written to
 * the cache directory, so the downloads resolve locally.
 */
package com.pelrebex.background.remover.change.bg;

import static com.pelrebex.background.remover.change.bg.AddBgActivityTest.click;
import static com.pelrebex.background.remover.change.bg.AddBgActivityTest.settle;
import static com.pelrebex.background.remover.change.bg.AddBgActivityTest.waitFor;
import static com.pelrebex.background.remover.change.bg.AddBgActivityTest.tap;
import static com.pelrebex.background.remover.change.bg.AddBgActivityTest.save;
import static com.pelrebex.background.remover.change.bg.AddBgActivityTest.solid;
import static com.pelrebex.background.remover.change.bg.AddBgActivityTest.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.ads.AdHelper;
import app.ads.PrefsStore;
import app.databinding.ActivityAddBgBinding;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

/** The add-background editor's glow and statue stone effects, and the unlocking of locked items. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AddBgEffects1Test {
    /**
     * Fill colour of the cut-out block; the scans compare saved pixels against it to find the
     * object, and its components (0x80, 0x40, 0xC0) feed the statue grey below.
     */
    private static final int OBJECT = 0xFF8040C0;

    @Before
    public void setUp() {
        TestDevice.prepare();
        // AdHelper.INSTANCE outlives a single test, so an ad left by an earlier test would unlock
        // items here; both slots start empty and tests set them only when a reward is wanted.
        AdHelper.INSTANCE.setRewardedAd(null);
        AdHelper.INSTANCE.setRewardedInterstitialAd(null);
    }

    @Test
    public void lockedEffectStaysLockedWithoutAnAdAndTheRewardUnlocksIt() throws Exception {
        AddBgActivity activity = open();
        ActivityAddBgBinding binding = activity.binding;
        // The glow item carries its lock badge while nothing has been bought.
        assertEquals(View.VISIBLE, binding.subMenu.premiumGlowEffectImage.getVisibility());
        click(binding.subMenu.effectOption);
        // Tapping the locked glow item opens the lock dialog; tvNo is the choice that tries the
        // ad, and tvYes (used further down) opens the premium screen.
        click(binding.subMenu.glowEffectLayout);
        // No ad to show: the item stays locked.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvNo));
        // Either message is accepted, so the assertion holds whichever of the two no-ad messages
        // the editor shows.
        assertTrue(org.robolectric.shadows.ShadowToast.showedToast(activity.getString(R.string.text_download_watch_message))
                || org.robolectric.shadows.ShadowToast.showedToast(activity.getString(R.string.msgConnectToInternet)));
        // A null effect editor means the glow was not applied.
        assertNull(activity.getEffectEditor());
        assertEquals(View.GONE, binding.glowViewEffect.getVisibility());

        // With a rewarded ad present, the same tvNo choice now earns the reward.
        AdHelper.INSTANCE.setRewardedAd(new RewardedAd());
        click(binding.subMenu.glowEffectLayout);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvNo));
        // The glow view becomes the active effect editor and is shown.
        assertEquals(binding.glowViewEffect, activity.getEffectEditor());
        assertEquals(View.VISIBLE, binding.glowViewEffect.getVisibility());
        // The reward lets the item through once only.
        click(binding.subMenu.glowEffectLayout);
        click(binding.subMenu.glowEffectLayout);
        // After the two further taps no effect is active, so the reward did not leave the item
        // open.
        assertNull(activity.getEffectEditor());
    }

    @Test
    public void premiumBackgroundIsUnlockedByTheRewardedInterstitial() throws Exception {
        // A 20×20 cyan image serves as both the thumbnail and the full image, so the shown
        // background can be checked by its colour.
        Bitmap image = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.CYAN);
        String url = url(image, "_p1.png");
        // Cached "bgResponse" JSON with one category holding one item; it is written before open()
        // so the editor lists it.
        PrefsStore.instance.putString(RuntimeEnvironment.getApplication(), "bgResponse",
                "{\"normal\":[{\"categoryName\":\"Locked\",\"subData\":[{\"thumb\":\"" + url
                        + "\",\"imagePath\":\"" + url + "\"}]}]}");
        AddBgActivity activity = open();
        ActivityAddBgBinding binding = activity.binding;
        // Selects the tab one past TAB_PATTERN, where the test expects the cached category's
        // items.
        tap(binding.subMenu.backgroundLayout.rcBgTab, AddBgActivity.TAB_PATTERN + 1);
        // The first-tap flag is set again before the second attempt, so both attempts start from
        // the same state.
        AdHelper.INSTANCE.setFirstTap(true);
        // The position listener is called directly for item 0, the only cached item, rather than
        // tapping a list row.
        new AddBgPositionListener(activity).onItemClick(0);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.msgPremiumBackground),
                ((android.widget.TextView) dialog.findViewById(R.id.tvMsg)).getText().toString());
        click(dialog.findViewById(R.id.tvNo));
        // With no ad, choosing tvNo leaves the background unset.
        assertNull(binding.ivBackground.getDrawable());

        // For backgrounds the rewarded interstitial, not the rewarded ad, is the ad that earns the
        // unlock.
        AdHelper.INSTANCE.setRewardedInterstitialAd(new RewardedInterstitialAd());
        AdHelper.INSTANCE.setFirstTap(true);
        new AddBgPositionListener(activity).onItemClick(0);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvNo));
        // The image loads asynchronously, so waitFor polls until a drawable arrives.
        assertTrue(waitFor(() -> binding.ivBackground.getDrawable() != null));
        // The cyan pixel shows that the drawable is the image written above.
        assertEquals(Color.CYAN, ((android.graphics.drawable.BitmapDrawable) binding.ivBackground.getDrawable())
                .getBitmap().getPixel(0, 0));
    }

    @Test
    public void premiumButtonOpensThePremiumScreenAndAPurchaseHidesTheLocks() throws Exception {
        AddBgActivity activity = open();
        click(activity.binding.subMenu.glowEffectLayout);
        // tvYes on the lock dialog starts the premium screen for a result.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvYes));
        Intent premium = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PremiumActivity.class.getName(), premium.getComponent().getClassName());
        // The purchase flag is written before the RESULT_OK is delivered, because the result
        // handling is where the locks are rechecked.
        PrefsStore.instance.putBoolean(activity, "purchasedSubs", true);
        shadowOf(activity).receiveResult(premium, Activity.RESULT_OK, null);
        // Both the glow item's badge and the editor's premium option are hidden once the purchase
        // is seen.
        assertEquals(View.GONE, activity.binding.subMenu.premiumGlowEffectImage.getVisibility());
        assertEquals(View.GONE, activity.binding.premiumOption.getVisibility());
    }

    @Test
    public void glowIsDrawnOutsideTheObjectsEdge() throws Exception {
        AddBgActivity activity = open();
        ActivityAddBgBinding binding = activity.binding;
        // The glow is premium, so the purchase flag lets the tap through without the lock dialog.
        PrefsStore.instance.putBoolean(activity, "purchasedSubs", true);
        // The object's own outline is traced first: both tracings share one outline and one file.
        assertTrue(waitFor(() -> !binding.ivObject.getNewText().isEmpty()));
        click(binding.subMenu.glowEffectLayout);
        // Waits for the glow bitmap and for the progress overlay to close, which together mark the
        // end of the tracing.
        assertTrue(waitFor(() -> binding.glowViewEffect.getDrawable() != null
                && binding.llProgress.progressContainer.getVisibility() == View.GONE));

        Bitmap saved = save(activity);
        // Scans the middle row of the saved image from the left for the first pixel of the
        // object's colour.
        int y = saved.getHeight() / 2;
        int left = 0;
        while (left < saved.getWidth() && saved.getPixel(left, y) != OBJECT) left++;
        // The edge must be found in the left half, which also leaves room for the six-pixel step
        // outside it.
        assertTrue(left < saved.getWidth() / 2);
        // Six pixels beyond the object's edge the glow must have drawn something that is neither
        // transparent nor the object itself.
        int outside = saved.getPixel(left - 6, y);
        assertTrue(Color.alpha(outside) > 0);
        assertNotEquals(OBJECT, outside);
    }

    @Test
    public void statueStoneTurnsTheObjectToStone() throws Exception {
        AddBgActivity activity = open();
        click(activity.binding.subMenu.statueStoneLayout);
        Bitmap saved = save(activity);

        // The granite multiplied by the object's grey, on the original.
        int granite = BitmapFactory.decodeResource(activity.getResources(), R.drawable.granite).getPixel(0, 0);
        // Rec. 709 luminance of OBJECT: 0.213·128 + 0.715·64 + 0.072·192 ≈ 27.3 + 45.8 + 13.8 =
        // 86.85, rounded to 87.
        int grey = Math.round(0.213f * 0x80 + 0.715f * 0x40 + 0.072f * 0xC0);
        int inside = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
        // Expected channel = granite channel × 87 / 255, within 3 for rounding in the blend.
        assertEquals(Color.red(granite) * grey / 255f, Color.red(inside), 3);
        assertEquals(Color.blue(granite) * grey / 255f, Color.blue(inside), 3);
        // The corner keeps green 0x88, the channel of Color.GRAY, so the original around the
        // object is left as it was.
        assertEquals(0x88, Color.green(saved.getPixel(2, 2)), 3);

        // Held down, it shows the object as it was.
        View stone = activity.getEffectEditor();
        // Only ACTION_DOWN is sent, so the view stays in its pressed state while it is drawn.
        stone.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        Bitmap shown = Bitmap.createBitmap(stone.getWidth(), stone.getHeight(), Bitmap.Config.ARGB_8888);
        stone.draw(new Canvas(shown));
        // While pressed, the centre shows the object's own colour instead of stone.
        assertEquals(OBJECT, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    @Test
    public void mirrorShowsTheObjectAndItsMirrorImageOnTheChosenColour() throws Exception {
        AddBgActivity activity = open();
        ActivityAddBgBinding binding = activity.binding;
        PrefsStore.instance.putBoolean(activity, "purchasedSubs", true);
        click(binding.subMenu.effectOption);
        click(binding.subMenu.mirrorLayout);
        click(binding.subMenu.mirrorBgColorImage);
        // Picks item 3 of the mirror colour list; 0xFFF44336 below is the colour the test expects
        // from that item.
        tap(binding.subMenu.mirrorBgColorRecycler, 3);
        Bitmap saved = save(activity);

        assertEquals(0xFFF44336, saved.getPixel(1, 1));
        int width = saved.getWidth();
        int marks = 0;
        // Samples every third pixel of the left half; each red mark found must reappear at the
        // mirrored column.
        for (int y = 0; y < saved.getHeight(); y += 3) {
            for (int x = 0; x < width / 2; x += 3) {
                if (!red(saved.getPixel(x, y))) continue;
                marks++;
                // Mirror column of x: for a width of 100, x = 30 maps to 69; the neighbours on
                // either side allow for rounding by one pixel.
                int m = width - 1 - x;
                assertTrue(red(saved.getPixel(m, y)) || red(saved.getPixel(m - 1, y)) || red(saved.getPixel(m + 1, y)));
            }
        }
        // Guards against a pass where no mark was found and so nothing was checked.
        assertTrue(marks > 0);
    }

    @Test
    public void spiralLiesAroundTheObjectAndWingsBehindIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The back image covers the left half, the front one a band at the top.
        Bitmap back = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        new Canvas(back).drawRect(0, 0, 20, 40, paint(Color.BLUE));
        Bitmap front = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        new Canvas(front).drawRect(0, 0, 40, 4, paint(Color.RED));
        Bitmap bg = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bg.eraseColor(Color.GREEN);
        // Each bitmap is written to the cache directory and referred to by its file URI.
        String backUrl = url(back, "back.png"), frontUrl = url(front, "front.png"), bgUrl = url(bg, "bg.png");
        // The spiral entry takes separate front, back and background images; the wings entry
        // reuses the back image as its picture.
        PrefsStore.instance.putString(context, "getSpiral", "{\"data\":[{\"thumb\":\"" + bgUrl
                + "\",\"imageFront\":\"" + frontUrl + "\",\"imageBack\":\"" + backUrl
                + "\",\"imageBg\":\"" + bgUrl + "\"}]}");
        PrefsStore.instance.putString(context, "getWings", "{\"data\":[{\"thumb\":\"" + bgUrl
                + "\",\"imagePath\":\"" + backUrl + "\",\"imageBg\":\"" + bgUrl + "\"}]}");
        // Written on the application context before open(), so the premium spiral and wings items
        // are reachable at once.
        PrefsStore.instance.putBoolean(context, "purchasedSubs", true);
        AddBgActivity activity = open();
        ActivityAddBgBinding binding = activity.binding;
        click(binding.subMenu.effectOption);
        click(binding.subMenu.spiralEffectLayout);
        // As a tap once the thumbnail is there
        adapter(binding.subMenu.spiralRecycler).selectItem(0);
        // Selection is asynchronous, so the test waits until the adapter reports item 0.
        assertTrue(waitFor(() -> selected(binding.subMenu.spiralRecycler) == 0));
        binding.subMenu.spiralCheckBox.setChecked(true);
        Bitmap saved = save(activity);
        int w = saved.getWidth(), h = saved.getHeight();
        // Top centre shows the front image's red band above everything else, and the centre still
        // shows the object.
        assertEquals(Color.RED, saved.getPixel(w / 2, 1));
        assertEquals(OBJECT, saved.getPixel(w / 2, h / 2));
        // Bottom left shows the back image's blue half; bottom right, which the back image leaves
        // transparent, shows the green background.
        assertEquals(Color.BLUE, saved.getPixel(2, h - 2));
        assertEquals(Color.GREEN, saved.getPixel(w - 2, h - 2));

        click(binding.subMenu.wingsEffectLayout);
        adapter(binding.subMenu.wingsRecycler).selectItem(0);
        assertTrue(waitFor(() -> selected(binding.subMenu.wingsRecycler) == 0));
        saved = save(activity);
        // With wings, top left shows the blue wing image; top right keeps green 0x88, the grey
        // original, rather than the green background image.
        assertEquals(Color.BLUE, saved.getPixel(2, 1));
        assertEquals(0x88, Color.green(saved.getPixel(w - 2, 1)), 3);
        assertEquals(OBJECT, saved.getPixel(w / 2, h / 2));
    }

    private static app.adapters.BgImagesAdapter adapter(androidx.recyclerview.widget.RecyclerView list) {
        // Casts the list's adapter to BgImagesAdapter so the test can select an item and read the
        // selection.
        return (app.adapters.BgImagesAdapter) list.getAdapter();
    }

    private static int selected(androidx.recyclerview.widget.RecyclerView list) {
        return adapter(list).getSelectedPosition();
    }

    private static android.graphics.Paint paint(int color) {
        android.graphics.Paint paint = new android.graphics.Paint();
        paint.setColor(color);
        return paint;
    }

    private static String url(Bitmap bitmap, String name) throws Exception {
        // Writes the bitmap into the app cache and returns its file URI string, the form the
        // cached JSON and the image loader are given.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        write(bitmap, file);
        return file.toURI().toString();
    }

    private static boolean red(int color) {
        // Loose thresholds so pixels blended at the mark's edges still count as red.
        return Color.red(color) > 200 && Color.green(color) < 60 && Color.blue(color) < 60;
    }

    /** Opens the editor on the cut-out of AddBgActivityTest, marked, on grey. */
    private static AddBgActivity open() throws Exception {
        // Draws on the object bitmap returned by AddBgActivityTest.object(); the clip limits the
        // red fill to the rectangle 25–50 by 30–50.
        Bitmap crop = AddBgActivityTest.object();
        Canvas canvas = new Canvas(crop);
        // A red mark on the object's top left tells its sides apart.
        canvas.clipRect(25, 30, 50, 50);
        canvas.drawColor(Color.RED);
        // The original is a plain 100×120 grey, whose channels (0x88) are the values the corner
        // checks expect.
        return AddBgActivityTest.open(crop, solid(100, 120, Color.GRAY));
    }

}
