package com.synelio.yysmy.utils;

/**
 * 防止按钮重复点击
 */
public class ButtonUtils {

    /**
     * Two taps on the same button closer than this many milliseconds count as a double click.
     */
    private static final long DIFF = 1000;
    private static long lastClickTime = 0;
    private static int lastButtonId = -1;

    /**
     * True when the same button was tapped less than DIFF ms ago; the tap is then to be ignored.
     * A tap on another button is never a double click. Every call records its time, so a run of
     * quick taps keeps being ignored until the user pauses.
     */
    public static boolean isFastDoubleClick(int buttonId) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        boolean fast = lastButtonId == buttonId && lastClickTime > 0 && timeD < DIFF;
        lastClickTime = time;
        lastButtonId = buttonId;
        return fast;
    }
}
