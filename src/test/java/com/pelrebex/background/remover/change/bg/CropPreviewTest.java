/*
 * Tests the crop and preview screens. The crop screen is built with a "param1" extra and the
 * preview with a "path" extra, each naming a generated PNG whose top-left quarter is red. Crop
 * tests send touches and taps, then decode the file named in the result intent and check its size
 * and pixel colours. Preview tests tap save or share and poll until the progress view is hidden.
 * They then check the written file, the started intents and the latest toast. setUp points the
 * public Pictures folder at external storage and clears FileProvider's static root cache, so each
 * test's new folders are resolved again.
 */
package com.pelrebex.background.remover.change.bg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import app.ads.AdHelper;

/** The crop and preview screens, started with the extras the editors give them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropPreviewTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws ReflectiveOperationException {
        TestDevice.prepare();
        // As on a device, Pictures lies in the external storage root (the provider's external-path)
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // FileProvider keeps the roots it read first in a static cache; each test has new folders
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // The field is read with a null target because it is static. Clearing the map affects
        // FileProvider for the whole process.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** A PNG whose top-left quarter is red and the rest blue. */
    private String picture(int width, int height) throws IOException {
        // The file is always cache/picture.png, so a second call in the same test overwrites the
        // first.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        // Dividing by 2f keeps the split exact for odd sizes. For a 640x320 picture the red part
        // is 320x160 at the origin.
        canvas.drawRect(0, 0, width / 2f, height / 2f, red);
        File file = new File(app.getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private static void tap(View view) {
        // The frames after the click let work the click posts to the main looper run before the
        // test reads any results.
        AdHelper.INSTANCE.setFirstTap(true); // the 700 ms debounce clock is shared across tests
        view.performClick();
        TestDevice.runFrames(Duration.ofMillis(100));
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Each event takes the current uptime as both its down time and event time, with a meta
        // state of 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private Activity crop(String path) {
        Intent intent = new Intent(app, CropImageActivity.class).putExtra("param1", path);
        Activity crop = Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();
        TestDevice.runFrames(Duration.ofMillis(100));
        return crop;
    }

    private static Bitmap result(Activity crop) {
        // Fails unless the crop finished with RESULT_OK, then decodes the file path that the crop
        // put back under "param1".
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        return BitmapFactory.decodeFile(shadowOf(crop).getResultIntent().getStringExtra("param1"));
    }

    @Test
    public void cropReturnsASmallerFileOfTheWindowsContent() throws IOException {
        Activity crop = crop(picture(640, 640));
        // The picture is fitted to the display, then to the view; the window starts on all of it
        View view = crop.findViewById(R.id.cropImageView);
        // The square picture sits centred in a view that may not be square. The shown side is the
        // shorter dimension, and left and top centre it. For example, a 720x1000 view gives shown
        // 720, left 0 and top 140.
        float shown = Math.min(view.getWidth(), view.getHeight());
        float left = (view.getWidth() - shown) / 2f;
        float top = (view.getHeight() - shown) / 2f;

        // the bottom-right corner dragged to the middle leaves the red quarter in the window
        touch(view, MotionEvent.ACTION_DOWN, left + shown, top + shown);
        touch(view, MotionEvent.ACTION_MOVE, left + shown / 2f, top + shown / 2f);
        touch(view, MotionEvent.ACTION_UP, left + shown / 2f, top + shown / 2f);
        tap(crop.findViewById(R.id.ivDone));

        Bitmap cropped = result(crop);
        // The result must be smaller than the 640 source and square. Pixels just inside both
        // corners must be red, so the window holds only the red quarter.
        assertTrue(cropped.getWidth() < 640);
        assertEquals(cropped.getWidth(), cropped.getHeight());
        assertEquals(Color.RED, cropped.getPixel(1, 1));
        assertEquals(Color.RED, cropped.getPixel(cropped.getWidth() - 2, cropped.getHeight() - 2));
    }

    @Test
    public void rotateSwapsWidthAndHeight() throws IOException {
        Activity crop = crop(picture(640, 320));
        tap(crop.findViewById(R.id.ivRotate));
        tap(crop.findViewById(R.id.ivDone));

        Bitmap rotated = result(crop);
        // A 640x320 source turned a quarter turn must come back twice as tall as it is wide,
        // allowing 1 pixel for rounding.
        assertEquals(2 * rotated.getWidth(), rotated.getHeight(), 1);
        // turned clockwise, the red top-left quarter is now at the top right
        assertEquals(Color.RED, rotated.getPixel(rotated.getWidth() - 2, 1));
    }

    private PreviewActivity preview() throws IOException {
        // The preview gets a 100x80 picture, so a saved width of 100 shows the file was written at
        // the picture's own size.
        Intent intent = new Intent(app, PreviewActivity.class).putExtra("path", picture(100, 80));
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        TestDevice.runFrames(Duration.ofMillis(100));
        return preview;
    }

    /** Taps, then waits for the PNG written on the worker thread. */
    private static void tapAndWaitForFile(PreviewActivity preview, int id) throws InterruptedException {
        tap(preview.findViewById(id));
        // Polls up to 250 times at 20 ms each, about 5 s in all, idling the main looper each round
        // so the worker's posted hide of the progress view can run. It returns without failing
        // when the time runs out, and the caller's asserts then decide the result.
        for (int i = 0; i < 250 && preview.getLlProgress().getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void saveWritesThePngAndTellsWhereAndTheBannerOpensItsLink() throws Exception {
        PreviewActivity preview = preview();
        assertEquals(View.VISIBLE, preview.getIvCollageMaker().getVisibility());
        tap(preview.getIvCollageMaker());
        // The collage banner must start an intent whose data string ends with that package id.
        assertTrue(shadowOf(preview).getNextStartedActivity().getDataString()
                .endsWith("id=com.example.photo.collage.maker.pic.grid.editor"));

        tapAndWaitForFile(preview, R.id.llSave);
        File saved = preview.getSavedFile();
        // The file must sit in AdHelper's app folder. The toast must end with that folder's name,
        // a slash, the file name and a closing quote.
        assertEquals(AdHelper.INSTANCE.getAppFolder(app), saved.getParentFile());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.getPath(), options);
        assertEquals("image/png", options.outMimeType);
        assertEquals(100, options.outWidth);
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(
                "/" + saved.getParentFile().getName() + "/" + saved.getName() + "\""));

        // Going back must leave a saved file in place, unlike the shared file in the next test.
        preview.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(saved.exists());
    }

    @Test
    public void shareOpensTheChooserWithTheFilesUriAndHomeReturnsOk() throws Exception {
        PreviewActivity preview = preview();
        tapAndWaitForFile(preview, R.id.llShare);
        File shared = preview.getSavedFile();
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI's authority is the package name plus ".provider", and its path ends with the
        // file's name, so it addresses the shared file.
        assertEquals(app.getPackageName() + ".provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith(shared.getName()));

        // WhatsApp is not installed: the plain share instead
        tap(preview.findViewById(R.id.ivWhatsappShare));
        send = shadowOf(preview).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertNull(send.getPackage());
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));

        // Home sets RESULT_OK and finishes the preview. The file written for sharing must be gone
        // by then.
        tap(preview.getIvHome());
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        assertTrue(preview.isFinishing());
        assertFalse(shared.exists()); // written only for sharing
    }
}
