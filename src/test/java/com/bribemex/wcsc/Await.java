package com.bribemex.wcsc;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

import unnamed.RetrofitManager;

/**
 * Waits for the app's background calls to the stand-in server: runs the main looper until the
 * condition holds, for at most ten seconds.
 */
public final class Await {

    private Await() {
    }

    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Lets the calls still running answer while their screen is alive: the app binds some of them
     * to no lifecycle, and an answer that came after the test would run in the next one.
     */
    public static void quiet() {
        until(() -> RetrofitManager.INSTANCE.getHttpClient().dispatcher().runningCallsCount() == 0);
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        ShadowLooper.idleMainLooper();
    }
}
