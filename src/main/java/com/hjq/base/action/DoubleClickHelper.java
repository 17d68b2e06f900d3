package com.hjq.base.action;

import android.os.SystemClock;

/**
 *    desc   : 防双击判断
 */
public final class DoubleClickHelper {

    private static final long INTERVAL = 500;

    private static long sLastClickTime;

    /** True lets the click through; false for a repeat within 500 ms of the last click let through. */
    public static boolean isClickAllowed() {
        long now = SystemClock.uptimeMillis();
        if (sLastClickTime != 0 && now >= sLastClickTime && now - sLastClickTime < INTERVAL) {
            return false;
        }
        sLastClickTime = now;
        return true;
    }
}
