/*
 * More Robolectric tests of the add-background editor, run through the AddBgActivityTest helpers:
 * each test opens the activity on the plain cut-out over a 100×120 original (grey, or red and blue
 * halves), turns on one effect from the effects menu and checks pixels of the saved image. Seek
 * bar changes are delivered by calling the bar's listener through its shadow with fromUser true.
 * Remote data is replaced either by JSON cached in PrefsStore or by result intents handed back
 * through the activity shadow, with images written to the cache directory and referred to by file
 * URI. The online-photo test follows the chain picker result, then download, then crop activity,
 * then background.
 */
package com.pelrebex.background.remover.change.bg;

import static com.pelrebex.background.remover.change.bg.AddBgActivityTest.centre;
import static com.pelrebex.background.remover.change.bg.AddBgActivityTest.click;
import static com.pelrebex.background.remover.change.bg.AddBgActivityTest.settle;
import static com.pelrebex.background.remover.change.bg.AddBgActivityTest.waitFor;
import static com.pelrebex.background.remover.change.bg.AddBgActivityTest.tap;
import static com.pelrebex.background.remover.change.bg.AddBgActivityTest.save;
import static com.pelrebex.background.remover.change.bg.AddBgActivityTest.solid;
import static com.pelrebex.background.remover.change.bg.AddBgActivityTest.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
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
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pelrebex.background.remover.change.bg.unsplash.data.UnsplashPhoto;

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
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import app.adapters.OverlayAdapter;
import app.ads.AdHelper;
import app.ads.PrefsStore;

/** The add-background editor's effects (text, camouflage, …) and its online photo, as EraseActivity opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AddBgEffects2Test {
    /**
     * Colour of the cut-out block, with components 0x80 red, 0x40 green, 0xC0 blue; the expected
     * camouflage and tint values are computed from them.
     */
    private static final int OBJECT = 0xFF8040C0;

    @Before
    public void setUp() {
        TestDevice.prepare();
    }

    @Test
    public void textEffectWritesTheMessageInTheObjectsShapeInThePickedColour() throws Exception {
        AddBgActivity activity = open();
        click(activity.binding.subMenu.effectOption);
        click(activity.binding.subMenu.textEffectsLayout);
        // Tapping the text editor area opens the dialog for entering the message.
        click(activity.binding.flTextEffectEditor);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText text = dialog.findViewById(R.id.edtText);
        // A message of spaces only is refused: Done leaves the dialog open.
        text.setText("   ");
        click(dialog.findViewById(R.id.tvDone));
        assertTrue(dialog.isShowing());
        // Surrounding spaces are trimmed before the message is stored in AdHelper.
        text.setText(" HELLO ");
        click(dialog.findViewById(R.id.tvDone));
        assertEquals("HELLO", AdHelper.INSTANCE.getTextEffectMsg(activity));
        // Picks item 3 of the text colour list, which the pixel scan below expects to be a strong
        // red.
        tap(activity.binding.subMenu.textEffectTextColorRecycler, 3);

        Bitmap saved = save(activity);
        int inside = 0;
        int outside = 0;
        for (int x = 0; x < saved.getWidth(); x++) {
            for (int y = 0; y < saved.getHeight(); y++) {
                // Red means a high red channel with a low green one, which leaves the grey
                // original and the purple object out.
                boolean red = Color.red(saved.getPixel(x, y)) > 200 && Color.green(saved.getPixel(x, y)) < 120;
                // The object's block, with a few pixels of its smoothed edge
                boolean onObject = x > saved.getWidth() / 4 - 4 && x < saved.getWidth() * 3 / 4 + 4
                        && y > saved.getHeight() / 4 - 4 && y < saved.getHeight() * 3 / 4 + 4;
                if (red && onObject) inside++;
                if (red && !onObject) outside++;
            }
        }
        // More than twenty red pixels inside the object's area, and none outside it, show the text
        // is clipped to the object's shape.
        assertTrue(inside > 20);
        assertEquals(0, outside);
    }

    @Test
    public void camouflageShowsTheObjectThroughAsTheIntensityBarSays() throws Exception {
        AddBgActivity activity = open();
        click(activity.binding.subMenu.effectOption);
        click(activity.binding.subMenu.camouflageLayout);
        SeekBar intensity = activity.binding.subMenu.camouflageIntensitySeekBar;
        // Progress 80 sets the object's show-through to 80 %.
        intensity.setProgress(80);
        shadowOf(intensity).getOnSeekBarChangeListener().onProgressChanged(intensity, 80, true);

        Bitmap saved = save(activity);
        // Black background, and the object at 80 %.
        assertEquals(Color.BLACK, saved.getPixel(1, 1));
        int centre = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
        assertEquals(0x80 * 0.8, Color.red(centre), 3);
        assertEquals(0x40 * 0.8, Color.green(centre), 3);
        assertEquals(0xC0 * 0.8, Color.blue(centre), 3);

        // The background bar's own colour now goes to the camouflage background, not the picture's.
        click(activity.binding.subMenu.backgroundOption);
        // In the solid-colour tab, item 0 opens the colour picker dialog.
        tap(activity.binding.subMenu.backgroundLayout.rcBgTab, AddBgActivity.TAB_SOLID);
        tap(activity.binding.subMenu.backgroundLayout.rcSolid, 0);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((SeekBar) picker.findViewById(R.id.sbRed)).setProgress(0xFF);
        ((SeekBar) picker.findViewById(R.id.sbGreen)).setProgress(0);
        ((SeekBar) picker.findViewById(R.id.sbBlue)).setProgress(0);
        click(picker.findViewById(R.id.tvApply));
        // The corner turns red, so the picked colour now fills behind the camouflage; ivBackground
        // itself gets no background.
        assertEquals(0xFFFF0000, save(activity).getPixel(1, 1));
        assertTrue(activity.binding.ivBackground.getBackground() == null);
    }

    @Test
    public void cloneAddsAnAdjustableCopyBesideTheObjectAndResetRemovesTheCopies() throws Exception {
        AddBgActivity activity = open();
        click(activity.binding.subMenu.effectOption);
        click(activity.binding.subMenu.cloneLayout);
        SeekBar opacity = activity.binding.subMenu.cloneOpacitySeekBar;
        // Opacity 50 % gives an alpha of about 255 × 0.5 ≈ 128 on the copy.
        opacity.setProgress(50);
        shadowOf(opacity).getOnSeekBarChangeListener().onProgressChanged(opacity, 50, true);

        Bitmap saved = save(activity);
        int w = saved.getWidth();
        int h = saved.getHeight();
        assertEquals(OBJECT, saved.getPixel(w / 2, h / 2));
        // The copy, a third of the width to the right, at half opacity
        int copy = saved.getPixel(w / 2 + w / 3, h / 2);
        assertEquals(128, Color.alpha(copy), 3);
        // The mirrored spot to the left stays transparent, so the copy is placed only to the
        // right.
        assertEquals(0, Color.alpha(saved.getPixel(w / 2 - w / 3, h / 2)));

        // A second copy; a long press on it asks, then deletes it.
        click(activity.binding.subMenu.cloneLayout);
        // Three children: the first child plus two copies, with the newest at index 2.
        assertEquals(3, activity.binding.flCloneEditor.getChildCount());
        View second = activity.binding.flCloneEditor.getChildAt(2);
        // A press held through one second of frames counts as a long press and brings up the
        // delete question.
        second.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, w / 2f, h / 2f, 0));
        TestDevice.runFrames(Duration.ofSeconds(1));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvYes));
        // Confirming removes the copy's view from its parent.
        assertEquals(2, activity.binding.flCloneEditor.getChildCount());
        assertTrue(second.getParent() == null);

        // Reset, once confirmed, leaves only the first child, and the copy's spot is transparent
        // again.
        click(activity.binding.ivReset);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvYes));
        assertEquals(1, activity.binding.flCloneEditor.getChildCount());
        saved = save(activity);
        assertEquals(0, Color.alpha(saved.getPixel(w / 2 + w / 3, h / 2)));
    }

    @Test
    public void cloneSaturationAndContrastTakeTheCopyTowardGrey() throws Exception {
        AddBgActivity activity = open();
        click(activity.binding.subMenu.effectOption);
        click(activity.binding.subMenu.cloneLayout);
        // Child 1 is the first copy; the sliders act on it while the object itself stays as it
        // was.
        ImageView copy = (ImageView) activity.binding.flCloneEditor.getChildAt(1);
        SeekBar saturation = activity.binding.subMenu.cloneSaturationSeekBar;
        shadowOf(saturation).getOnSeekBarChangeListener().onProgressChanged(saturation, 0, true);
        // The copy is redrawn asynchronously, so the test waits for its centre to change.
        assertTrue(waitFor(() -> centre(copy) != OBJECT));
        // Saturation 0 keeps 40% of the colour at the same lightness: red falls, green rises.
        int grey = centre(copy);
        assertTrue(Color.red(grey) < Color.red(OBJECT) && Color.green(grey) > Color.green(OBJECT));

        SeekBar contrast = activity.binding.subMenu.cloneContrastSeekBar;
        // Contrast 0 flattens every channel to the midpoint, so red lands at 128 within 2.
        shadowOf(contrast).getOnSeekBarChangeListener().onProgressChanged(contrast, 0, true);
        assertTrue(waitFor(() -> centre(copy) != grey));
        assertEquals(128f, Color.red(centre(copy)), 2f);
    }

    @Test
    public void pickedOnlinePhotoBecomesACustomBackground() throws Exception {
        AddBgActivity activity = open();
        // The online-photo button starts the picker activity for a result.
        click(activity.binding.subMenu.backgroundLayout.ivUnsplash);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(UnsplashPickerActivity.class.getName(), picker.getComponent().getClassName());

        File photo = new File(activity.getCacheDir(), "online.png");
        write(solid(60, 40, 0xFF22AA55), photo);
        // The picked photo's regular URL is a file URI, so the download reads the green test
        // image.
        UnsplashPhoto picked = new Gson().fromJson(
                "{\"id\":\"a\",\"urls\":{\"regular\":\"" + Uri.fromFile(photo) + "\"}}", UnsplashPhoto.class);
        ArrayList<UnsplashPhoto> photos = new ArrayList<>();
        photos.add(picked);
        // The picker's result carries the chosen photos under "EXTRA_PHOTOS".
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("EXTRA_PHOTOS", photos));
        // The download is asynchronous; the crop activity starts only once it has finished.
        assertTrue(waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null));

        // The downloaded photo is cropped like a gallery photo, and fills the first custom slot.
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        // "param1" holds the path of the downloaded photo handed to the crop screen; the same path
        // is returned as the crop result.
        Bitmap toCrop = BitmapFactory.decodeFile(crop.getStringExtra("param1"));
        assertEquals(0xFF22AA55, toCrop.getPixel(0, 0));
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("param1", crop.getStringExtra("param1")));
        Bitmap shown = ((BitmapDrawable) activity.binding.ivBackground.getDrawable()).getBitmap();
        assertEquals(0xFF22AA55, shown.getPixel(0, 0));
        // The cropped photo fills the first custom slot, which is marked selected.
        assertTrue(activity.binding.subMenu.backgroundLayout.ivCustomFirst.isSelected());
    }

    @Test
    public void colourPopTurnsTheOriginalGreyAroundTheObject() throws Exception {
        AddBgActivity activity = open(halves(Color.RED, Color.BLUE));
        click(activity.binding.subMenu.effectOption);
        click(activity.binding.subMenu.colorPopLayout);
        Bitmap saved = save(activity);
        // Outside the object the red and blue original is greyed: the corner's three channels
        // agree within 2.
        int corner = saved.getPixel(2, 2);
        assertEquals(Color.red(corner), Color.blue(corner), 2);
        assertEquals(Color.red(corner), Color.green(corner), 2);
        assertEquals(OBJECT, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
    }

    @Test
    public void colouredTintsTheObjectWithTheCachedFilterColour() throws Exception {
        // Cached filter list with one entry, colour #00FF00 at alpha 50, which the coloured effect
        // uses as its tint.
        PrefsStore.instance.putString(RuntimeEnvironment.getApplication(), "photoFilter",
                "{\"data\":[{\"color\":\"#00FF00\",\"thumb\":\"t\",\"imagePath\":\"t\",\"alpha\":\"50\"}],\"status\":1}");
        AddBgActivity activity = open(solid(100, 120, Color.GRAY));
        click(activity.binding.subMenu.effectOption);
        click(activity.binding.subMenu.coloredLayout);
        Bitmap saved = save(activity);
        int centre = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
        // A 50 % blend of OBJECT with pure green: red 128/2 = 64, green (64 + 255)/2 = 159.
        assertEquals(0x80 / 2, Color.red(centre), 3);
        assertEquals((0x40 + 0xFF) / 2, Color.green(centre), 3);
        // The corner is transparent, so the grey original is not drawn under this effect.
        assertEquals(0, Color.alpha(saved.getPixel(2, 2)));
    }

    @Test
    public void portraitBlursTheBackgroundAndCompareShowsTheOriginal() throws Exception {
        AddBgActivity activity = open(halves(Color.RED, Color.BLUE));
        // Portrait is a premium effect.
        PrefsStore.instance.putBoolean(activity, "purchasedSubs", true);
        click(activity.binding.subMenu.effectOption);
        click(activity.binding.subMenu.portraitLayout);
        Bitmap saved = save(activity);
        // Above the object, where red meets blue, the blur mixes them.
        int edge = saved.getPixel(saved.getWidth() / 2, 4);
        // The blur mixes the red and blue halves where they meet, so both channels exceed 50
        // there.
        assertTrue(Color.red(edge) > 50 && Color.blue(edge) > 50);
        assertEquals(OBJECT, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));

        View compare = activity.binding.subMenu.ivPortraitCompare;
        // Only ACTION_DOWN is sent, keeping the compare button pressed.
        compare.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // While pressed, the background editor shows bitmapMain itself, the same object, not a
        // copy.
        assertSame(activity.bitmapMain, ((BitmapDrawable) activity.getBgEditor().getDrawable()).getBitmap());
    }

    @Test
    public void cachedGlowingBackgroundIsDownloadedBehindTheGlow() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File glow = new File(context.getCacheDir(), "glow.png");
        write(solid(30, 30, 0xFF112233), glow);
        String url = Uri.fromFile(glow).toString();
        // Cached "getGlowingBG" entry whose thumb, image and background all point to the 30×30
        // test image.
        PrefsStore.instance.putString(context, "getGlowingBG", "{\"status\":\"1\",\"data\":[{\"thumb\":\"" + url
                + "\",\"imagePath\":\"" + url + "\",\"imageBg\":\"" + url + "\"}]}");
        AddBgActivity activity = open();
        ((OverlayAdapter) activity.binding.subMenu.glowBgRecycler.getAdapter()).onItemTapped(0);
        // The background is downloaded asynchronously and then set as the glow view's background.
        assertTrue(waitFor(() -> activity.binding.glowViewEffect.getBackground() instanceof BitmapDrawable));
        Bitmap shown = ((BitmapDrawable) activity.binding.glowViewEffect.getBackground()).getBitmap();
        assertEquals(0xFF112233, shown.getPixel(0, 0));
    }

    /** Writes the cut-out (a block of OBJECT in the middle of transparency) and the original, then opens. */
    private static AddBgActivity open() throws Exception {
        // The default original is a plain 100×120 grey.
        return open(solid(100, 120, Color.GRAY));
    }

    /**
     * Fills the whole bitmap with the left colour, then repaints x 50–100 with the right one,
     * giving two halves that meet at the centre.
     */
    private static Bitmap halves(int left, int right) {
        Bitmap bitmap = solid(100, 120, left);
        Canvas canvas = new Canvas(bitmap);
        canvas.clipRect(50, 0, 100, 120);
        canvas.drawColor(right);
        return bitmap;
    }

    /**
     * Every test here uses the same unmarked cut-out; only the original changes.
     */
    private static AddBgActivity open(Bitmap main) throws Exception {
        return AddBgActivityTest.open(AddBgActivityTest.object(), main);
    }

}
