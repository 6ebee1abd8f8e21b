/*
 * Reads the display size and converts dp and sp to pixels, using the display metrics of the
 * context's resources.
 */
package com.rensanix.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Screen sizes and unit conversions.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        // The width for the current configuration, so it changes when the screen is rotated.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dpToPx(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Rounded to the nearest pixel. At density 1.5, 10 dp gives 15 px and 3 dp gives 4.5,
        // which rounds to 5.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
    }

    public static float spToPx(Context context, float sp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Left as a float and scaled by the user's font size setting as well as the density.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics);
    }

    /**
     * factor of size, held between min and max (all in pixels).
     */
    public static int getProportionalWidth(int size, float factor, int min, int max) {
        // The cast truncates before clamping. For example, 1080 * 0.8 gives 864, which with min
        // 300 and max 600 returns 600.
        int width = (int) (size * factor);
        if (width < min) {
            return min;
        }
        if (width > max) {
            return max;
        }
        return width;
    }
}
