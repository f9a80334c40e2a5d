/*
 * Runs the app as a launcher would and saves screenshots instead of making assertions. It starts
 * the content server on port 8765 and resolves a LAUNCHER intent to find the first activity. It
 * builds that activity, then advances frames in 250 ms steps until the activity starts another
 * one, which it builds in turn. Both decor views are drawn to PNG files. The server is stopped in
 * finally, so a run that fails midway still frees the port.
 */
package com.pelrebex.background.remover.change.bg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.ContentServer;

/**
 * The app's host: starts the stand-in server, launches the manifest's LAUNCHER activity, runs the
 * main looper through the splash until the home screen is up, and saves a PNG of each screen
 * under target/screens/. Run it with: mvn -B test -Dtest=AppHost
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppHost {

    @Test
    public void run() throws Exception {
        ContentServer server = new ContentServer();
        server.start(8765);
        try {
            TestDevice.prepare();
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            // resolveActivity reads the manifest, so the class to start is not named in this code.
            // info would be null if no activity declared the LAUNCHER category.
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
            Class<? extends Activity> launcher =
                    Class.forName(info.activityInfo.name).asSubclass(Activity.class);

            Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
            // 1.5 s of frames lets the first screen lay out and draw before it is captured.
            TestDevice.runFrames(Duration.ofMillis(1500));
            save(screen, "1-" + screen.getClass().getSimpleName());
            Intent next = null;
            // The loop allows at most 40 steps of 250 ms, so the first screen has about 10 s to
            // start the next one before the run fails.
            for (int i = 0; i < 40 && next == null; i++) {
                TestDevice.runFrames(Duration.ofMillis(250));
                next = shadowOf(screen).getNextStartedActivity();
            }
            if (next == null) {
                throw new AssertionError(screen.getClass().getSimpleName() + " started nothing");
            }
            Activity home = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // Three seconds of frames let the home screen settle before it is drawn to a file.
            TestDevice.runFrames(Duration.ofSeconds(3));
            save(home, "2-" + home.getClass().getSimpleName());
        } finally {
            server.stop();
        }
    }

    private static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so save must run after setup has
        // measured the view. A zero width would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The folder is relative to the working directory and is created when it is missing.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
