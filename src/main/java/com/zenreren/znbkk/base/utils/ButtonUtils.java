/*
 * lastClickTime is static, so every caller in the process shares one 500 ms throttle window.
 */
package com.zenreren.znbkk.base.utils;

/**
 * 防止连续点击
 */
public class ButtonUtils {

    private static final long DIFF = 500;
    private static long lastClickTime;

    /**
     * 距上次点击不足 500 毫秒时返回 true
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A negative gap, as after the clock is set back, counts as a fresh click; a rejected
        // click leaves lastClickTime unchanged.
        if (timeD >= 0 && timeD < DIFF) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
