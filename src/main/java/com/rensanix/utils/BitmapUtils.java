/*
 * Converts between Bitmap and PNG bytes, each direction returning null for null input, and resizes
 * bitmaps.
 */
package com.rensanix.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap encoding, decoding and scaling.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    public static byte[] toPngBytes(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 does not change the bytes.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    public static Bitmap decodeBitmap(byte[] data) {
        if (data == null) {
            return null;
        }
        // BitmapFactory gives null when the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height, ScaleType scaleType) {
        // Filtering is on, which smooths the result when scaling.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
