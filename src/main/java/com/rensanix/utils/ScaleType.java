/*
 * Names the fit that is passed to BitmapUtils.scaleBitmap. FIT_XY is its only value.
 */
package com.rensanix.utils;

/**
 * How BitmapUtils.scaleBitmap fits a bitmap into the target size.
 */
public enum ScaleType {
    FIT_XY
}
