/*
 * Pairs one app row's decoded icon with its label for AppIconSource's list.
 */
package com.rensanix.am.core;

import android.graphics.Bitmap;

class AppIconEntry {
    public Bitmap icon;
    public String label;

    public AppIconEntry(Bitmap icon, String label) {
        this.icon = icon;
        this.label = label;
    }
}
