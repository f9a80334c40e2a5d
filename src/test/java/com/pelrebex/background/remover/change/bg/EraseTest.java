/*
 * Robolectric tests of EraseActivity, the screen that cuts the subject out of a photo. Each test
 * writes a small synthetic photo to the cache directory and starts the screen with the extras that
 * a gallery pick, a camera shot or a history entry would carry. It then polls with await, which
 * advances frames and sleeps so the screen's worker threads can post back. Taps go through tap,
 * which first waits out the debounce. Finger input goes through touch or stroke, which also force
 * the draw that applies strokes to the bitmap. Results are checked as pixel alpha in the editor's
 * result bitmap or the saved cut-out, as files under History, and as the next screen started.
 */
package com.pelrebex.background.remover.change.bg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.ads.ClickTimer;
import app.eraser.EraserView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Native graphics mode makes Bitmap, Canvas and compression produce real pixels, which every alpha
 * and colour check here depends on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EraseTest {
    // The photos are 240x320: a white ground, and as subject a red block over a pale yellow one.
    private static final int W = 240;

    @Before
    public void setUp() {
        TestDevice.prepare();
        // The tap debounce keeps the last tap time for the whole process; each test's clock
        // starts again from 0.
        ClickTimer.INSTANCE.setLastClickTime(0);
    }

    /**
     * Draws the photo and saves it under name in the cache directory. The red block spans x 80 to
     * 160 and y 100 to 160, and the pale yellow block spans y 160 to 220. So (120, 130) falls in
     * red, (120, 190) falls in yellow, and (20, 20) and (120, 290) fall on the ground.
     */
    private static File writePhoto(String name, boolean withSubject, int ground) throws IOException {
        Bitmap photo = Bitmap.createBitmap(W, 320, Bitmap.Config.ARGB_8888);
        // A transparent ground keeps its alpha only when saved as PNG, since JPEG has no alpha
        // channel, so Color.TRANSPARENT is only paired with a .png name.
        photo.eraseColor(ground);
        if (withSubject) {
            Paint paint = new Paint();
            paint.setColor(Color.RED);
            new Canvas(photo).drawRect(80, 100, 160, 160, paint);
            paint.setColor(Color.rgb(255, 230, 150));
            new Canvas(photo).drawRect(80, 160, 160, 220, paint);
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is used when the name ends in .png and JPEG otherwise; quality 95 applies only
            // to JPEG, as PNG is lossless and ignores it.
            photo.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /**
     * Sets the target class so callers supply only data and extras; setup() takes the activity
     * through create, start, resume and becoming visible before it is returned.
     */
    private static EraseActivity start(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), EraseActivity.class);
        return Robolectric.buildActivity(EraseActivity.class, intent).setup().get();
    }

    /** The screen's work runs on its own threads and posts back to the main looper. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Gives up after 30 s of real time. Each round advances 48 ms of simulated time, running
        // what the worker threads posted, then sleeps 20 ms of real time so those threads can
        // progress.
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            TestDevice.runFrames(Duration.ofMillis(48));
            Thread.sleep(20);
        }
    }

    private static void awaitEditor(EraseActivity erase) throws InterruptedException {
        // Both checks are needed: the editor view can exist before its result bitmap is ready, and
        // alphaAt reads that bitmap.
        await(() -> erase.getEditorView() != null && erase.getEditorView().getResultBitmap() != null);
    }

    /** Waits out the 700 ms tap debounce (AdHelper.isClickAllowed), then taps. */
    private static void tap(View view) {
        // 800 ms of simulated time clears the 700 ms debounce window before the click.
        TestDevice.runFrames(Duration.ofMillis(800));
        view.performClick();
    }

    /**
     * One touch event on the editor, then the frame that draws it: strokes reach the bitmap in
     * onDraw, and Robolectric's frames draw no views.
     */
    private static void touch(EraserView editor, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now and meta state is 0; only the action and the
        // position vary between calls.
        editor.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        TestDevice.runFrames(Duration.ofMillis(32));
        // The throwaway canvas takes the editor's laid-out size, so the editor must already have a
        // nonzero width and height.
        editor.draw(new Canvas(Bitmap.createBitmap(editor.getWidth(), editor.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private static int alphaAt(EraserView editor, int x, int y) {
        // 0 means erased and 255 untouched; x and y are used directly as result-bitmap
        // coordinates.
        return Color.alpha(editor.getResultBitmap().getPixel(x, y));
    }

    private static Intent awaitNextScreen(EraseActivity erase) throws InterruptedException {
        // Peek leaves the intent queued so polling does not consume it; getNextStartedActivity
        // then removes and returns it.
        await(() -> shadowOf(erase).peekNextStartedActivity() != null);
        return shadowOf(erase).getNextStartedActivity();
    }

    private static String[] historyFiles(Activity activity) {
        // File.list returns null when History does not exist yet, which is treated as no files.
        String[] names = new File(activity.getFilesDir(), "History").list();
        return names == null ? new String[0] : names;
    }

    @Test
    public void galleryPhotoGivesCutOutOfTheSubjectSavedToHistoryAndDoneOpensAddBackground() throws Exception {
        Intent intent = new Intent();
        intent.putExtra("isFromCamera", false);
        intent.setData(Uri.fromFile(writePhoto("pick.jpg", true, Color.WHITE)));
        EraseActivity erase = start(intent);
        awaitEditor(erase);

        String[] history = historyFiles(erase);
        // A gallery load saves two files: the photo, and its cut-out under the same name with a
        // CROP_ prefix.
        assertEquals(2, history.length);
        // list() gives no order, so the photo's name is taken from whichever entry lacks the
        // prefix.
        String name = history[0].startsWith("CROP_") ? history[1] : history[0];
        File crop = new File(erase.getFilesDir(), "History/CROP_" + name);
        assertTrue(crop.exists());
        Bitmap cut = BitmapFactory.decodeFile(crop.getPath());
        // The cut-out may be stored at a width other than 240, and scale maps photo points onto
        // it; for example, a 480-wide cut gives 2, taking (120, 130) to (240, 260).
        float scale = cut.getWidth() / (float) W;
        int red = cut.getPixel((int) (120 * scale), (int) (130 * scale));
        assertEquals(255, Color.alpha(red));
        // Loose bounds allow for JPEG colour noise in the source photo.
        assertTrue(Color.red(red) > 240 && Color.green(red) < 20);
        assertEquals(255, Color.alpha(cut.getPixel((int) (120 * scale), (int) (190 * scale))));
        assertEquals(0, Color.alpha(cut.getPixel((int) (20 * scale), (int) (20 * scale))));
        assertEquals(0, Color.alpha(cut.getPixel((int) (120 * scale), (int) (290 * scale))));

        tap(erase.getIvDone());
        Intent next = awaitNextScreen(erase);
        assertEquals(AddBgActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(new File(next.getStringExtra("crop")).exists());
        assertTrue(new File(next.getStringExtra("main")).exists());

        // Reporting OK from the add-background screen makes the eraser finish with OK as its own
        // result.
        shadowOf(erase).receiveResult(next, Activity.RESULT_OK, null);
        assertTrue(erase.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(erase).getResultCode());
    }

    @Test
    public void emptyCameraPhotoAsksThenManualEditingGoesToEditor() throws Exception {
        File photo = writePhoto("camera.jpg", false, Color.WHITE);
        Intent intent = new Intent();
        intent.putExtra("isFromCamera", true);
        intent.putExtra("photoFile", photo.getPath());
        intent.setData(Uri.fromFile(photo));
        EraseActivity erase = start(intent);
        // Also stops waiting as soon as the screen finishes, rather than running out the 30 s.
        await(() -> ShadowDialog.getLatestDialog() != null || erase.isFinishing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(erase.getString(R.string.msgPersonNotFound), ((TextView) dialog.findViewById(R.id.tvMsg)).getText().toString());
        // Nothing is saved to History while the choice is still open.
        assertEquals(0, historyFiles(erase).length);

        // Yes: the whole photo in the editor, nothing removed.
        tap(dialog.findViewById(R.id.tvYes));
        awaitEditor(erase);
        EraserView editor = erase.getEditorView();
        int x = editor.getWidth() / 2, y = editor.getHeight() / 2;
        assertEquals(255, alphaAt(editor, x, y));

        // Magic clears the plain ground, which leaves a blank cut-out that Done refuses.
        tap(erase.findViewById(R.id.llMagic));
        // A single down and up at one point is the magic tap; the wait below also needs the
        // progress overlay gone before Done is tapped.
        touch(editor, MotionEvent.ACTION_DOWN, x, y + 140);
        touch(editor, MotionEvent.ACTION_UP, x, y + 140);
        await(() -> alphaAt(editor, x, y) == 0 && erase.getLlProgress().getVisibility() == View.GONE);
        tap(erase.getIvDone());
        await(() -> erase.getString(R.string.msgImageBlank).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(erase).getNextStartedActivity());

        // Undo brings back the fully opaque photo, which Done then accepts and hands to
        // EditorActivity as a file path.
        tap(erase.getIvUndo());
        await(() -> alphaAt(editor, x, y) == 255);
        tap(erase.getIvDone());
        Intent next = awaitNextScreen(erase);
        assertEquals(EditorActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(new File(next.getStringExtra("file")).exists());

        // Back finishes the screen and deletes the camera shot from the cache.
        tap(erase.getIvBack());
        assertTrue(erase.isFinishing());
        assertFalse(photo.exists());
    }

    @Test
    public void closingTheNoSubjectDialogLeavesTheScreen() throws Exception {
        Intent intent = new Intent();
        // Even without the isFromCamera extra, a photo with no subject brings up the dialog, and
        // its close button finishes the screen.
        intent.setData(Uri.fromFile(writePhoto("blank.jpg", false, Color.WHITE)));
        EraseActivity erase = start(intent);
        await(() -> ShadowDialog.getLatestDialog() != null);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ivClose));
        await(erase::isFinishing);
    }

    @Test
    public void historyOpensWithoutModelAndEraseStrokeIsUndone() throws Exception {
        File main = writePhoto("main.png", true, Color.WHITE);
        File crop = writePhoto("crop.png", true, Color.TRANSPARENT);
        Intent intent = new Intent();
        intent.putExtra("isFromHistory", true);
        intent.putExtra("main", main.getPath());
        intent.putExtra("crop", crop.getPath());
        EraseActivity erase = start(intent);
        awaitEditor(erase);
        // Both bitmaps come from the given paths, and nothing new is written to History.
        assertEquals(0, historyFiles(erase).length);
        EraserView editor = erase.getEditorView();
        int x = editor.getWidth() / 2, y = editor.getHeight() / 2;
        assertEquals(255, alphaAt(editor, x, y));

        // The brush sits 140 px above the finger by default.
        tap(erase.getLlErase());
        assertEquals(EraserView.Mode.ERASE, editor.getMode());
        // Touching at y + 140 erases along row y, so the centre clears while the point 40 px above
        // stays opaque.
        stroke(editor, x, y + 140);
        assertEquals(0, alphaAt(editor, x, y));
        assertEquals(255, alphaAt(editor, x, y - 40));
        // A second stroke at once, while the first step may still be saving: undo goes back to
        // the first stroke alone.
        stroke(editor, x, y + 180);
        assertEquals(0, alphaAt(editor, x, y + 40));
        // The first saved step appears as IMG_1.png in the editor's step folder; waiting for it
        // keeps the undo taps from racing the save.
        await(() -> new File(editor.getFileStoreStep(), "IMG_1.png").exists());

        // The first undo restores only row y + 40; the second restores row y.
        tap(erase.getIvUndo());
        await(() -> alphaAt(editor, x, y + 40) == 255);
        assertEquals(0, alphaAt(editor, x, y));
        tap(erase.getIvUndo());
        await(() -> alphaAt(editor, x, y) == 255);
    }

    /** A stroke from 20 px left of (x, y) to 20 px right of it. */
    private static void stroke(EraserView editor, int x, int y) {
        touch(editor, MotionEvent.ACTION_DOWN, x - 20, y);
        for (int dx = -12; dx <= 20; dx += 8) {
            touch(editor, MotionEvent.ACTION_MOVE, x + dx, y);
        }
        touch(editor, MotionEvent.ACTION_UP, x + 20, y);
    }
}
