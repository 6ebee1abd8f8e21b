/*
 * Icon source backed by a fixed array of resource ids. It loads each bitmap through IconLoader
 * when the grid asks for it, has no labels and keeps an optional header.
 */
package com.rensanix.am.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

class ResourceIconSource extends IconSource {
    /**
     * Held as passed in; getCount and getIcon read it directly.
     */
    private int[] resIds;
    private String header;
    private IconLoader iconLoader;

    public ResourceIconSource(int id, Context context, int[] resIds, String header) {
        super(id);
        this.resIds = resIds;
        this.header = header;
        iconLoader = new IconLoader(context);
    }

    @Override
    public int getCount() {
        return resIds.length;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public Bitmap getIcon(int index) {
        Bitmap icon = null;
        try {
            // A failed load is logged and yields null, so the grid cell shows no image and
            // selecting it passes a null bitmap.
            icon = iconLoader.loadRawResource(resIds[index]);
        } catch (Exception e) {
            Log.e(IconChooserFragment.TAG, "Exception on load icon from raw.", e);
        }
        return icon;
    }

    @Override
    public String getHeader() {
        return header;
    }
}
