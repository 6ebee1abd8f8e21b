/*
 * Base for the chooser's icon sources: an id that selectSource compares, a count and a per-index
 * icon, plus an optional label and header.
 */
package com.rensanix.am.core;

import android.graphics.Bitmap;

abstract class IconSource {
    private int id;

    public IconSource(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    abstract int getCount();

    abstract Bitmap getIcon(int index);

    /**
     * Null hides the label in the grid cell.
     */
    public String getLabel(int index) {
        return null;
    }

    /**
     * Null hides the memo line above the grid.
     */
    public String getHeader() {
        return null;
    }
}
