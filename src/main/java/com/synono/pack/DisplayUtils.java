/*
 * Converts between dp and pixels and reports the screen size, reading the application's display
 * metrics through AppProvider the first time each value is needed and keeping it in a public
 * static field.
 */
package com.synono.pack;

public final class DisplayUtils {
    /**
     * -1 means the value has not been read yet; any value of zero or below makes the matching
     * getter read the display metrics again.
     */
    public static float density = -1;
    public static int screenWidth = -1;
    public static int screenHeight = -1;

    public static float getDensity() {
        if (density <= 0) {
            density = AppProvider.getApplication().getResources().getDisplayMetrics().density;
        }
        return density;
    }

    public static int pxToDp(float pxValue) {
        // Adding 0.5 before the int cast rounds positive results to the nearest integer, e.g. 91
        // px at density 2.0 gives 45.5 + 0.5 = 46 dp.
        return (int) (pxValue / getDensity() + 0.5f);
    }

    public static int getScreenWidth() {
        if (screenWidth <= 0) {
            screenWidth = AppProvider.getApplication().getResources().getDisplayMetrics().widthPixels;
        }
        return screenWidth;
    }

    public static int getScreenHeight() {
        if (screenHeight <= 0) {
            screenHeight = AppProvider.getApplication().getResources().getDisplayMetrics().heightPixels;
        }
        return screenHeight;
    }

    /**
     * <<dp to px>>
     *
     * @param dpValue dp
     * @return px
     */
    public static int dpToPx(float dpValue) {
        // Worked example: 45 dp at density 3.0 gives 135 + 0.5 = 135.5, which truncates to 135 px.
        return (int) (dpValue * getDensity() + 0.5f);
    }
}
