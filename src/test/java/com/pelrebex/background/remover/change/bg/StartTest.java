/*
 * Checks the launch path under Robolectric: after its animations run, the splash activity starts
 * MainActivity and finishes itself, and the home screen built from that intent shows its gallery,
 * camera and settings entries.
 */
package com.pelrebex.background.remover.change.bg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        TestDevice.prepare();
    }

    @Test
    public void splashRunsItsAnimationsThenHomeComesUp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Six seconds of 16 ms frames must cover the splash animations, because TestDevice pauses
        // the choreographer and frames come only as the clock advances.
        TestDevice.runFrames(Duration.ofSeconds(6));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(home.findViewById(R.id.llGallery).isShown());
        assertTrue(home.findViewById(R.id.llCamera).isShown());
        assertTrue(home.findViewById(R.id.cvSetting).isShown());
    }
}
