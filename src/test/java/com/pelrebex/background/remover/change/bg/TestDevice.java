package com.pelrebex.background.remover.change.bg;

import android.os.Looper;
import android.provider.Settings;

import java.time.Duration;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import static org.robolectric.Shadows.shadowOf;

/** What a real device has and Robolectric's does not. */
final class TestDevice {
    private TestDevice() {
    }

    static void prepare() {
        // Frames come only as a test advances the clock: the home slideshow never ends, and an
        // idle looper that drew frames by itself would follow it for ever.
        ShadowChoreographer.setPaused(true);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "0123456789abcdef");
    }

    /** Runs the main looper frame by frame (16 ms each) for the given time. */
    static void runFrames(Duration time) {
        for (long ms = 0; ms < time.toMillis(); ms += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }
}
