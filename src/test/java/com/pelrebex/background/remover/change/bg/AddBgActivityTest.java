/*
 * Robolectric tests that drive the add-background editor through its views and check the picture
 * it hands to PreviewActivity. open writes a cut-out and an original into the cache directory,
 * passes their paths as the "crop" and "main" extras, and builds the activity. click, tap, settle
 * and waitFor advance frames so posted work runs, and waitFor polls for results that appear only
 * after several frames. save taps Done and decodes the file named by the preview intent's "path"
 * extra. One test also starts a local content server so that remote backgrounds can be loaded.
 */
package com.pelrebex.background.remover.change.bg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrebex.background.remover.change.bg.widget.ObjectImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.ads.AdHelper;
import app.ads.PrefsStore;
import app.databinding.ActivityAddBgBinding;
import stubserver.ContentServer;

/** The add-background editor, opened as EraseActivity opens it, on a cut-out and an original. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AddBgActivityTest {
    /**
     * The cut-out's opaque colour (red 0x80, green 0x40, blue 0xC0). object() paints it over the
     * middle of the image, so tests expect it at the centre of the shown object and of saved
     * pictures.
     */
    private static final int OBJECT = 0xFF8040C0;

    @Before
    public void setUp() {
        TestDevice.prepare();
    }

    @Test
    public void pickedSolidColourIsSavedBehindTheObjectAndThePreviewsResultClosesTheEditor() throws Exception {
        AddBgActivity activity = open();
        ActivityAddBgBinding binding = activity.binding;
        tap(binding.subMenu.backgroundLayout.rcBgTab, AddBgActivity.TAB_SOLID);
        // The first colour is the custom one: it opens the colour picker.
        tap(binding.subMenu.backgroundLayout.rcSolid, 0);
        // The colour picker is the latest dialog. Its three bars set 0x20, 0xC0 and 0x40, which
        // the saved background must read back as 0xFF20C040.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((SeekBar) picker.findViewById(R.id.sbRed)).setProgress(0x20);
        ((SeekBar) picker.findViewById(R.id.sbGreen)).setProgress(0xC0);
        ((SeekBar) picker.findViewById(R.id.sbBlue)).setProgress(0x40);
        click(picker.findViewById(R.id.tvApply));

        click(binding.ivDone);
        // The preview start can come some frames after the click, so the test polls until a
        // started activity is queued.
        assertTrue(waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null));
        Intent preview = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        Bitmap saved = BitmapFactory.decodeFile(preview.getStringExtra("path"));
        // Pixel (1, 1) lies outside the object, so it shows the background. The centre is expected
        // to show the object unchanged.
        assertEquals(0xFF20C040, saved.getPixel(1, 1));
        assertEquals(OBJECT, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));

        // Answering the preview with RESULT_OK must finish the editor and pass RESULT_OK on.
        shadowOf(activity).receiveResult(preview, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void remoteBackgroundFromTheServerIsApplied() throws Exception {
        // The stub server listens on port 8765. It is stopped in finally so that a failed
        // assertion does not leave the port bound for later tests.
        ContentServer server = new ContentServer();
        server.start(8765);
        try {
            // The splash screen caches the server's categories.
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // The editor's tabs include the server's categories only after the splash screen has
            // stored a non-empty "bgResponse" in PrefsStore.
            assertTrue(waitFor(() -> !PrefsStore.instance.getString2(splash, "bgResponse", "").isEmpty()));

            AddBgActivity activity = open();
            // Index of the tab named City. It stays -1 if that tab is absent, and the tap then
            // fails on the missing row.
            int city = -1;
            for (int i = 0; i < activity.getArrayListBgTab().size(); i++) {
                if (activity.getArrayListBgTab().get(i).getName().equals("City")) city = i;
            }
            tap(activity.binding.subMenu.backgroundLayout.rcBgTab, city);
            // Set here because onItemClick is called directly, not through click(), which would
            // set it.
            AdHelper.INSTANCE.setFirstTap(true);
            // Item 1 of the City list is expected to load the stub server's City/2.png.
            new AddBgPositionListener(activity).onItemClick(1);
            assertTrue(waitFor(() -> activity.binding.ivBackground.getDrawable() instanceof BitmapDrawable));

            Bitmap expected = BitmapFactory.decodeFile("stubs/server-data/backgrounds/normal/City/2.png");
            Bitmap shown = ((BitmapDrawable) activity.binding.ivBackground.getDrawable()).getBitmap();
            // One corner pixel stands for the whole image. The stub file's corner colour must
            // reach the view unchanged.
            assertEquals(expected.getPixel(0, 0), shown.getPixel(0, 0));
            assertEquals(1, activity.getBgAdapter().getSelectedPosition());

            // The camouflage editor takes the chosen background behind the object, and Done saves it.
            click(activity.binding.subMenu.effectOption);
            click(activity.binding.subMenu.camouflageLayout);
            assertTrue(waitFor(() -> activity.binding.ivCamouflageBg.getDrawable() instanceof BitmapDrawable));
            assertEquals(expected.getPixel(0, 0), save(activity).getPixel(1, 1));
        } finally {
            server.stop();
        }
    }

    @Test
    public void objectAdjustmentChangesTheObjectAndResetRestoresIt() throws Exception {
        AddBgActivity activity = open();
        ActivityAddBgBinding binding = activity.binding;
        // The centre of the object before any adjustment, which must be exactly OBJECT.
        int before = centre(binding.ivObject);
        assertEquals(OBJECT, before);

        click(binding.subMenu.objectOption);
        SeekBar brightness = binding.subMenu.brightnessBar;
        brightness.setProgress(160);
        // The listener is also called with fromUser true, as a finger drag would report it.
        shadowOf(brightness).getOnSeekBarChangeListener().onProgressChanged(brightness, 160, true);
        assertTrue(waitFor(() -> centre(binding.ivObject) != before));
        assertNotEquals(before, centre(binding.ivObject));

        click(binding.ivReset);
        // Confirming the reset must bring back the original centre pixel and return the brightness
        // bar to 100.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvYes));
        assertEquals(before, centre(binding.ivObject));
        assertEquals(100, brightness.getProgress());

        // Saturation 0 keeps 40% of the colour at the same lightness; contrast 0 then gives mid-grey.
        SeekBar saturation = binding.subMenu.saturationBar;
        shadowOf(saturation).getOnSeekBarChangeListener().onProgressChanged(saturation, 0, true);
        assertTrue(waitFor(() -> centre(binding.ivObject) != before));
        int grey = centre(binding.ivObject);
        // With red 0x80 and green 0x40, moving toward a grey between them lowers the red and
        // raises the green.
        assertTrue(Color.red(grey) < Color.red(OBJECT) && Color.green(grey) > Color.green(OBJECT));
        SeekBar contrast = binding.subMenu.contrastBar;
        shadowOf(contrast).getOnSeekBarChangeListener().onProgressChanged(contrast, 0, true);
        assertTrue(waitFor(() -> centre(binding.ivObject) != grey));
        // The red channel is expected to land within 2 of 128.
        assertEquals(128f, Color.red(centre(binding.ivObject)), 2f);
    }

    /** A second image while the first one's outline is still traced: each trace frees only its own bitmaps. */
    @Test
    public void aNewObjectImageKeepsItsTracingBitmaps() throws Exception {
        AddBgActivity activity = open();
        ObjectImageView view = activity.binding.ivObject;
        // The first image's trace is done once getNewText is non-empty.
        assertTrue(waitFor(() -> !view.getNewText().isEmpty()));
        // Clearing the text lets the loop below see when the next trace ends.
        view.setNewText("");
        view.setImageBitmap(object());
        // This loop only sleeps, up to 500 times 20 ms, and never runs the main looper. Work
        // posted by that trace therefore stays queued.
        for (int i = 0; i < 500 && view.getNewText().isEmpty(); i++) {
            Thread.sleep(20);
        }
        // That trace's recycling is posted; a bigger image's trace starts before it runs.
        view.setImageBitmap(Bitmap.createScaledBitmap(object(), 800, 960, false));
        // Running the queued work now lets the first trace's recycling happen while the second
        // trace is in progress. The second trace's bitmaps must survive it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(view.getM_gray().isRecycled() || view.getM_mono().isRecycled());
        view.setNewText("");
        // The second trace must still finish.
        assertTrue(waitFor(() -> !view.getNewText().isEmpty()));
    }

    @Test
    public void pickedPhotoIsCroppedToTheEditorAndShownAsTheBackground() throws Exception {
        AddBgActivity activity = open();
        ActivityAddBgBinding binding = activity.binding;
        // CropImageActivity gets the photo and the editor's proportions, and answers with its file.
        Intent crop = pickPhoto(activity, 0xFF3366CC);
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        // param1 must name an existing file holding the picked photo.
        assertTrue(new File(crop.getStringExtra("param1")).exists());
        assertTrue(crop.getBooleanExtra("isFixCrop", false));
        // The aspect extras carry the editor frame's pixel width and height, not a reduced ratio.
        assertEquals(binding.flEditor.getWidth(), crop.getFloatExtra("aspectRatioX", 0), 0);
        assertEquals(binding.flEditor.getHeight(), crop.getFloatExtra("aspectRatioY", 0), 0);

        Bitmap shown = ((BitmapDrawable) binding.ivBackground.getDrawable()).getBitmap();
        assertEquals(0xFF3366CC, shown.getPixel(0, 0));
        // The first custom slot is marked selected once the cropped photo is shown.
        assertTrue(binding.subMenu.backgroundLayout.ivCustomFirst.isSelected());

        // Every crop comes back in the same file; the first slot still holds the first photo.
        pickPhoto(activity, 0xFFCC6633);
        click(binding.subMenu.backgroundLayout.ivCustomFirst);
        assertEquals(0xFF3366CC, ((BitmapDrawable) binding.ivBackground.getDrawable()).getBitmap().getPixel(0, 0));
        assertEquals(0xFF3366CC, save(activity).getPixel(1, 1));
    }

    /** Picks a photo of [color] from the gallery; the crop screen answers with its one file. */
    private static Intent pickPhoto(AddBgActivity activity, int color) throws Exception {
        // The gallery icon starts a pick for result, which is answered below with a file Uri.
        click(activity.binding.subMenu.backgroundLayout.ivGallery);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        File photo = new File(activity.getCacheDir(), "photo.png");
        File cropped = new File(activity.getCacheDir(), "IMG_cropImage.png");
        // The photo and its crop are both 60x40 of one colour, so the corner pixel shows that
        // colour even if the image is scaled.
        write(solid(60, 40, color), photo);
        write(solid(60, 40, color), cropped);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The crop screen starts only after the pick result is handled, possibly some frames
        // later.
        assertTrue(waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null));
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("param1", cropped.getAbsolutePath()));
        return crop;
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        AddBgActivity activity = open();
        // Back goes through the dispatcher, so the editor's own callback shows the confirm dialog.
        // No keeps the editor open and Yes finishes it.
        activity.getOnBackPressedDispatcher().onBackPressed();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvNo));
        assertFalse(activity.isFinishing());

        activity.getOnBackPressedDispatcher().onBackPressed();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvYes));
        assertTrue(activity.isFinishing());
    }

    /** Writes the cut-out (a square of OBJECT on transparency) and the original, then opens. */
    private static AddBgActivity open() throws Exception {
        // A 100x120 grey original, the same size as the cut-out.
        return open(object(), solid(100, 120, Color.GRAY));
    }

    /** A cut-out: a rectangle of OBJECT on transparency. */
    static Bitmap object() {
        Bitmap crop = Bitmap.createBitmap(100, 120, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(crop);
        // Only the 50x60 region from (25, 30) to (75, 90) is painted; the rest stays transparent.
        canvas.clipRect(25, 30, 75, 90);
        canvas.drawColor(OBJECT);
        return crop;
    }

    /** Writes the cut-out and the original, then opens the editor on them. */
    static AddBgActivity open(Bitmap crop, Bitmap main) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The file names are fixed, so each open overwrites the files written by the one before.
        File cropFile = new File(context.getCacheDir(), "crop.png");
        File mainFile = new File(context.getCacheDir(), "main.png");
        write(crop, cropFile);
        write(main, mainFile);
        Intent intent = new Intent(context, AddBgActivity.class);
        intent.putExtra("crop", cropFile.getAbsolutePath());
        intent.putExtra("main", mainFile.getAbsolutePath());
        // setup() takes the activity through create, start and resume; settle then lets the first
        // layout and posted work run.
        AddBgActivity activity = Robolectric.buildActivity(AddBgActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    static Bitmap solid(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    static void write(Bitmap bitmap, File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Files named .png are written as PNG, which keeps transparency and exact colours; the
            // quality of 90 affects only JPEG.
            bitmap.compress(file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** The pixel in the middle of the image a view shows. */
    static int centre(ImageView view) {
        // Fails unless the view shows a BitmapDrawable.
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    /** Taps Done and reads back the picture handed to PreviewActivity. */
    static Bitmap save(AddBgActivity activity) throws Exception {
        click(activity.binding.ivDone);
        assertTrue(waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null));
        Intent preview = shadowOf(activity).getNextStartedActivityForResult().intent;
        return BitmapFactory.decodeFile(preview.getStringExtra("path"));
    }

    static void click(android.view.View view) {
        // Every click sets AdHelper's firstTap to true first and then settles, so the click's
        // effects have run before the caller checks them.
        AdHelper.INSTANCE.setFirstTap(true);
        view.performClick();
        settle();
    }

    /** Lets layout and posted work run (frames come only as the clock advances). */
    static void settle() {
        TestDevice.runFrames(Duration.ofMillis(100));
    }

    /** Taps row [position] of a list, scrolled into view. */
    static void tap(RecyclerView list, int position) {
        // Scrolling and settling first makes the row's view holder exist. An off-screen row would
        // return null and the click would fail.
        list.scrollToPosition(position);
        settle();
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each round advances frames before checking, so work the condition depends on has had a
        // chance to run. The test polls rather than checking once.
        for (int i = 0; i < 500; i++) {
            settle();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return false;
    }
}
