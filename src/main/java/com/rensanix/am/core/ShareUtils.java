/*
 * Helpers for sharing: a check for a Bluetooth adapter, store links for a package, and the
 * shared-via footer, which names this app and links to its store page.
 */
package com.rensanix.am.core;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

public class ShareUtils {

    /*
     * Return true if local Bluetooth adapter is available.
     */
    public static boolean isBluetoothAvailable() {
        return BluetoothAdapter.getDefaultAdapter() != null;
    }

    /**
     * The market scheme opens the store app, while playStoreLink gives the web address that goes
     * into shared text.
     */
    public static String marketLink(String packageName) {
        return String.format("market://details?id=%s", packageName);
    }

    public static String playStoreLink(String packageName) {
        return String.format(
                "https://play.google.com/store/apps/details?id=%s", packageName);
    }

    public static String sharedViaText(Context context, boolean html) {
        // html picks the HTML or the plain-text format; both formats receive the app name and this
        // app's store link.
        return String.format(context.getString(html ?
                        StringIds.shared_via_format_html :
                        StringIds.shared_via_format_text),
                context.getString(StringIds.app_name),
                playStoreLink(context.getApplicationInfo().packageName));
    }

}
