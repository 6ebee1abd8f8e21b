/*
 * One-shot layout listener that puts the About activity's QR code into its image view once layout
 * has given that view a size, then unregisters itself. With highErrorCorrection it draws the code
 * with the icon as a logo via QrCodeEncoder.addLogo; otherwise it shows the bare bitmap.
 */
package com.rensanix.am.core;

import android.annotation.TargetApi;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.ImageView;

class QrCodeLayoutListener implements OnGlobalLayoutListener {
    final AboutActivity activity;
    final View view;

    QrCodeLayoutListener(AboutActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onGlobalLayout() {
        if (activity.qrCode != null) {
            ImageView imageView = (ImageView) activity.findViewById(IdResources.qrcode);

            if (activity.highErrorCorrection) {
                // The image is rendered at the smaller of the view's two sides, so it stays
                // square; before layout both sides would be 0.
                imageView.setImageBitmap(QrCodeEncoder.addLogo(Math.min(imageView.getWidth(), imageView.getHeight()),
                        activity.qrCode,
                        0.10f,
                        activity.icon,
                        0.25f,
                        0.15f));
            } else {
                BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), activity.qrCode);
                // Turning filtering off keeps the code's square modules hard-edged when the bitmap
                // is scaled.
                drawable.setFilterBitmap(false);
                imageView.setImageDrawable(drawable);
            }
        }

        ViewTreeObserver obs = view.getViewTreeObserver();
        // The listener is removed whether or not a code was set, so this never runs twice; below
        // API 16 only the older method name exists.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            obs.removeGlobalOnLayoutListener(this);
        } else {
            obs.removeOnGlobalLayoutListener(this);
        }
    }
}
