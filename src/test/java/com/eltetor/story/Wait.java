package com.eltetor.story;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Waits for replies that arrive on AQuery's threads and come back through the main looper. */
public final class Wait {

    private Wait() {
    }

    /** Idles the main looper until the condition holds; fails after ten seconds. */
    public static void until(Callable<Boolean> condition) throws Exception {
        // 200 rounds of 50 ms make ten seconds in all.
        for (int i = 0; i < 200; i++) {
            // Runs what background threads have posted to the main looper so far.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // A real sleep, so AQuery's threads get time to finish.
            Thread.sleep(50);
        }
        throw new AssertionError("condition not met in time");
    }

    /** Lets delayed messages of the main looper run, as that much time had passed. */
    public static void forMillis(long millis) {
        // Advances the paused clock; delayed posts that fall due within it run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
