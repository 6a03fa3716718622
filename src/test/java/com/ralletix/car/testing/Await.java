package com.ralletix.car.testing;

import android.os.Looper;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Waits for an answer that arrives on another thread (a network call) while running the main
 * looper, so that results posted to it (observeOn(mainThread), handlers) are delivered.
 */
public final class Await {
    private Await() {
    }

    /** Idles the main looper until condition holds; fails after timeoutMs. */
    public static void until(Callable<Boolean> condition, long timeoutMs) throws Exception {
        long end = System.nanoTime() + timeoutMs * 1_000_000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            Boolean ok = condition.call();
            if (ok != null && ok) return;
            if (System.nanoTime() > end) throw new AssertionError("condition not met within " + timeoutMs + " ms");
            Thread.sleep(10);
        }
    }

    public static void until(Callable<Boolean> condition) throws Exception {
        until(condition, 10_000);
    }
}
