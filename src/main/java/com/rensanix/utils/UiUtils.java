/*
 * Static helpers: one shows a dialog fragment through the activity's support fragment manager, the
 * other turns a byte count into a string in B, KB, MB or GB.
 */
package com.rensanix.utils;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

/**
 * Small UI helpers: showing dialog fragments and formatting sizes.
 */
public final class UiUtils {

    private UiUtils() {
    }

    public static void showDialog(FragmentActivity activity, DialogFragment dialog, String tag) {
        dialog.show(activity.getSupportFragmentManager(), tag);
    }

    /**
     * Units step by 1024 with two decimals, using the default locale's decimal separator: 1536
     * gives 1.50 KB, 3 * 1024 * 1024 gives 3.00 MB, and anything below 1024, negatives included,
     * prints as whole bytes.
     */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + " B";
        }
        if (size < 1024L * 1024) {
            return String.format("%.2f KB", size / 1024.0);
        }
        if (size < 1024L * 1024 * 1024) {
            return String.format("%.2f MB", size / (1024.0 * 1024));
        }
        return String.format("%.2f GB", size / (1024.0 * 1024 * 1024));
    }
}
