/*
 * Tests the photo editor opened on a 100x100 cut-out PNG: a green 50x50 square in the middle of a
 * transparent ground. One content server on port 8765 serves the whole class. cache posts an
 * action to its /api endpoint and stores the JSON reply under a prefs key before the editor opens.
 * Tests click through menus and list rows, poll with their own waitFor while frames run, and read
 * pixels from the bitmaps shown or saved. One test draws FittedLabelDrawable directly, without an
 * editor.
 */
package com.pelrebex.background.remover.change.bg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.ads.AdHelper;
import app.ads.PrefsStore;
import stubserver.ContentServer;
import ui.label.FittedLabelDrawable;

/** The photo editor as EraseActivity opens it: on a cut-out PNG given by its path. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    private static final int GREEN = 0xFF00A000;
    private static ContentServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ContentServer();
        server.start(8765);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        TestDevice.prepare();
    }

    /** Caches the content server's answer to an action under a prefs key, as the splash screen does. */
    private static void cache(String key, String action) throws Exception {
        // setDoOutput makes this request a POST with "action=…" as its body. The reply is read in
        // full and decoded as UTF-8.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:8765/api").openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("action=" + action).getBytes(StandardCharsets.UTF_8));
        }
        String json = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        PrefsStore.instance.putString(RuntimeEnvironment.getApplication(), key, json);
    }

    /** A 100x100 cut-out, a green square on a transparent ground, opened in the editor. */
    private static EditorActivity open() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap cutOut = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        // Pixels 25 to 74 on each axis form the 50x50 square. The rest keeps the transparent
        // pixels the new bitmap starts with.
        for (int y = 25; y < 75; y++) for (int x = 25; x < 75; x++) cutOut.setPixel(x, y, GREEN);
        File file = new File(context.getCacheDir(), "cutout.png");
        try (OutputStream out = new FileOutputStream(file)) {
            cutOut.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(context, EditorActivity.class).putExtra("file", file.getPath());
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, intent).setup().get();
        // 300 ms of frames lets the editor load the picture before the tests read its views.
        TestDevice.runFrames(Duration.ofMillis(300));
        return editor;
    }

    private static void click(View view) {
        AdHelper.instance.setFirstTap(true);
        assertTrue(view.performClick());
        TestDevice.runFrames(Duration.ofMillis(200));
    }

    private static View row(EditorActivity editor, int listId, int position) {
        // The row must already be laid out, because the holder is null otherwise and reading
        // itemView would throw.
        return ((RecyclerView) editor.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // This version fails inside the loop after 200 rounds, each a 50 ms sleep plus 50 ms of
        // frames, rather than after the loop ends.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue("timed out", i < 200);
            Thread.sleep(50);
            TestDevice.runFrames(Duration.ofMillis(50));
        }
    }

    private static Bitmap shown(android.widget.ImageView view) {
        // Throws ClassCastException if the view shows any drawable other than a BitmapDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void aPhotoFilterTintsThePicture() throws Exception {
        cache("photoFilter", "photoFilter");
        EditorActivity editor = open();
        Bitmap original = shown(editor.getBackgroundView());

        // The first cached filter (#0000ff, alpha 100) is row 1; row 0 is the unfiltered picture.
        editor.getFilterAdapter().onItemSelected(1);
        TestDevice.runFrames(Duration.ofMillis(100));

        Bitmap filtered = shown(editor.getBackgroundView());
        // The centre pixel at (50, 50) lies in the square. The pixel at (5, 5) lies in the
        // transparent ground and must stay transparent after filtering.
        int pixel = filtered.getPixel(50, 50);
        assertEquals(GREEN, original.getPixel(50, 50));
        assertTrue(Color.blue(pixel) > 60 && Color.green(pixel) < Color.green(GREEN));
        assertEquals(0, Color.alpha(filtered.getPixel(5, 5)));
    }

    @Test
    public void aColouredTextIsSavedInThePictureThatPreviewOpens() throws Exception {
        EditorActivity editor = open();
        click(editor.findViewById(R.id.llText));
        click(editor.findViewById(R.id.tvAddText));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtText)).setText("WWW");
        click(dialog.findViewById(R.id.tvDone));
        // Row 3 of the colour list is #F44336.
        click(row(editor, R.id.rcTextColor, 3));

        click(editor.findViewById(R.id.ivSave));
        // Saving finishes off the main thread, so the test polls until an activity has been
        // started before taking it.
        waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);
        Intent preview = shadowOf(editor).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        Bitmap saved = BitmapFactory.decodeFile(preview.getStringExtra("path"));
        // The saved picture must be square and must contain more than 20 pixels of the text colour
        // and more than 100 of the cut-out's green.
        assertEquals(saved.getWidth(), saved.getHeight());
        int red = 0, green = 0;
        for (int y = 0; y < saved.getHeight(); y++) {
            for (int x = 0; x < saved.getWidth(); x++) {
                if (saved.getPixel(x, y) == 0xFFF44336) red++;
                if (saved.getPixel(x, y) == GREEN) green++;
            }
        }
        assertTrue("text pixels: " + red, red > 20);
        assertTrue("picture pixels: " + green, green > 100);
    }

    @Test
    public void aLabelIsFittedAndDrawnFromItsOwnText() {
        Context context = RuntimeEnvironment.getApplication();
        // Two 300x100 drawables get the same label, and only the second also gets the text set.
        // Both must draw the same pixels, and the result must not be blank.
        FittedLabelDrawable fitted = new FittedLabelDrawable(context, 300, 100);
        fitted.setLabel("Hello");
        fitted.fitText();
        FittedLabelDrawable typed = new FittedLabelDrawable(context, 300, 100);
        typed.setLabel("Hello");
        typed.setText("Hello");
        typed.fitText();
        Bitmap first = Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888);
        fitted.draw(new Canvas(first));
        Bitmap second = Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888);
        typed.draw(new Canvas(second));
        assertTrue(first.sameAs(second));
        assertTrue(!first.sameAs(Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void aStickerFromTheCachedListIsAdded() throws Exception {
        cache("stickerResponse", "getStickersV2");
        EditorActivity editor = open();
        click(editor.findViewById(R.id.llSticker));
        // The test waits until the first row's loading view is gone before tapping the row.
        waitFor(() -> row(editor, R.id.rcSticker, 0).findViewById(R.id.flLoadImage).getVisibility() == View.GONE);

        click(row(editor, R.id.rcSticker, 0).findViewById(R.id.cvBase));
        // Tapping the row's card must add exactly one sticker to the sticker view.
        waitFor(() -> editor.getStickerView().getStickers().size() == 1);
    }

    @Test
    public void aPremiumBackgroundWaitsForARewardedAd() throws Exception {
        // One category whose item is premium by its file name (_p...).
        String files = "http://127.0.0.1:8765/files/backgrounds/normal/City/";
        PrefsStore.instance.putString(RuntimeEnvironment.getApplication(), "bgResponse",
                "{\"normal\":[{\"categoryName\":\"City\",\"subData\":[{\"thumb\":\"" + files + "_p1.png\",\"imagePath\":\"" + files + "1.png\"}]}]}");
        EditorActivity editor = open();
        click(editor.findViewById(R.id.llFit));
        // Opens the third tab of the fit menu, where the single cached item should appear as row
        // 0.
        click(row(editor, R.id.rcFitTab, 2));
        waitFor(() -> row(editor, R.id.rcFitImages, 0).findViewById(R.id.flLoadImage).getVisibility() == View.GONE);

        click(row(editor, R.id.rcFitImages, 0));
        Dialog premium = ShadowDialog.getLatestDialog();
        assertTrue(premium.isShowing());
        // Tapping the premium item shows a dialog and leaves the fit background empty.
        assertEquals(null, editor.getFitBgView().getDrawable());

        // A rewarded interstitial is loaded before tvNo is tapped. After that the item must become
        // selected at position 0, and the fit background must hold a bitmap.
        AdHelper.instance.loadRewardedInterstitialAd(editor);
        TestDevice.runFrames(Duration.ofMillis(200));
        click(premium.findViewById(R.id.tvNo));
        waitFor(() -> editor.getBackgroundAdapter().getSelectedPosition() == 0);
        assertTrue(editor.getFitBgView().getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void theFitBlurBlursTheGround() throws Exception {
        EditorActivity editor = open();
        click(editor.findViewById(R.id.llFit));
        // Tab 0 is Blur.
        click(row(editor, R.id.rcFitTab, 0));

        Bitmap ground = shown(editor.getFitBgView());
        boolean soft = false;
        // Scans the middle row for a pixel whose alpha lies strictly between 0 and 255. The
        // cut-out has only alphas of 0 and 255, so such a pixel shows that blurring happened.
        for (int x = 0; x < ground.getWidth() && !soft; x++) {
            int alpha = Color.alpha(ground.getPixel(x, ground.getHeight() / 2));
            soft = alpha > 0 && alpha < 255;
        }
        assertTrue("the square's edges are soft", soft);
        // The blur seek bar's tag must read "1" once the Blur tab is chosen.
        assertEquals("1", editor.getSbFitBlur().getTag());
    }
}
