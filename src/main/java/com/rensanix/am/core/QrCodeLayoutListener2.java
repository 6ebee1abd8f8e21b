/*
 * On a global layout pass, fits the QR code image view and then fills it. If the view is taller
 * than it is wide, the view is made square and the freed height goes to the two labels. The code
 * is then shown with a logo drawn in when high error correction is set, or as a plain unfiltered
 * bitmap otherwise. On success the listener removes itself, so later layouts keep the sizes set
 * here.
 */
package com.rensanix.am.core;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import org.acra.ACRA;

class QrCodeLayoutListener2 implements ViewTreeObserver.OnGlobalLayoutListener {

    final ShareQRCodeActivity activity;

    final TextView firstLabel;

    final TextView secondLabel;

    final View rootView;

    QrCodeLayoutListener2(ShareQRCodeActivity activity, TextView firstLabel,
                          TextView secondLabel, View rootView) {
        this.activity = activity;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.rootView = rootView;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @SuppressWarnings("deprecation")
    public void onGlobalLayout() {
        ImageView imageView = (ImageView) activity.findViewById(IdResources.qrcode);
        int width = imageView.getWidth();
        int height = imageView.getHeight();
        if (height > width) {
            // Make the QR code square and share the extra height between the labels
            int firstHeight = firstLabel.getHeight();
            int secondHeight = secondLabel.getHeight();
            int extraHeight = height - width;
            ViewGroup.LayoutParams lp = firstLabel.getLayoutParams();
            // The extra height is split in proportion to the label heights: heights 40 and 60 with
            // 100 extra give 80 and 120. If both labels are 0 high, the float division gives NaN,
            // which casts to 0.
            lp.height = (int) (firstHeight + (float) firstHeight / (firstHeight + secondHeight) * extraHeight);
            firstLabel.setLayoutParams(lp);
            lp = imageView.getLayoutParams();
            lp.height = width;
            imageView.setLayoutParams(lp);
            lp = secondLabel.getLayoutParams();
            lp.height = (int) (secondHeight + (float) secondHeight / (firstHeight + secondHeight) * extraHeight);
            secondLabel.setLayoutParams(lp);
        }
        if (activity.highErrorCorrection) {
            // Draw logo on QR code
            int size = Math.min(imageView.getWidth(), imageView.getHeight());
            Bitmap bitmap;
            try {
                // On failure the error is reported silently, the user is told, and the screen is
                // closed.
                bitmap = QrCodeEncoder.addLogo(size, activity.qrCodeBitmap, 0.1f,
                        activity.icon, 0.25f, 0.15f);
            } catch (Exception e) {
                ACRA.getErrorReporter().handleSilentException(e);
                Toast.makeText(activity, StringIds.failed_to_make_qrcode, Toast.LENGTH_SHORT)
                        .show();
                activity.finish();
                return;
            }
            imageView.setImageBitmap(bitmap);
        } else {
            BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), activity.qrCodeBitmap);
            // Filtering is turned off, so scaling keeps hard pixel edges instead of blurring them.
            drawable.setFilterBitmap(false);
            imageView.setImageDrawable(drawable);
        }
        ViewTreeObserver vto = rootView.getViewTreeObserver();
        // removeGlobalOnLayoutListener is the older name of this method; it is used below Jelly
        // Bean, where removeOnGlobalLayoutListener does not exist.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            vto.removeGlobalOnLayoutListener(this);
        } else {
            vto.removeOnGlobalLayoutListener(this);
        }
    }

}
