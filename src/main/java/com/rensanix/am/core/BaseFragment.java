package com.rensanix.am.core;

import android.graphics.Bitmap;
import android.support.v4.util.LongSparseArray;

/**
 * The shared image cache: bitmaps keyed by row id. Declares no members; all behaviour comes from
 * the superclass.
 */
public class BaseFragment extends LongSparseArray<Bitmap> {
}
