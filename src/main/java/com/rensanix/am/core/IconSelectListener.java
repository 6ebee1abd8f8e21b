/*
 * Implemented by the fragment whose tag is given to IconChooserFragment, to receive the chosen
 * bitmap.
 */
package com.rensanix.am.core;

import android.graphics.Bitmap;

public interface IconSelectListener {
    void onIconSelected(Bitmap icon);
}
