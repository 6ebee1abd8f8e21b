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

/**
 * Runs after layout to square the QR image, resize the labels and set the bitmap, then unregisters
 * itself.
 */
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
        ImageView iv = (ImageView) activity.findViewById(IdResources.qrcode);
        int w = iv.getWidth();
        int h = iv.getHeight();
        if (h > w) {
            // Make the QR code square and share the extra height between the labels
            int h1 = firstLabel.getHeight();
            int h2 = secondLabel.getHeight();
            int h3 = h - w;
            ViewGroup.LayoutParams lp = firstLabel.getLayoutParams();
            // The extra height is split in proportion to the label heights: h1 40, h2 60 and h3
            // 100 give 80 and 120. If both labels are 0 high, the float division gives NaN, which
            // casts to 0.
            lp.height = (int) (h1 + (float) h1 / (h1 + h2) * h3);
            firstLabel.setLayoutParams(lp);
            lp = iv.getLayoutParams();
            lp.height = w;
            iv.setLayoutParams(lp);
            lp = secondLabel.getLayoutParams();
            lp.height = (int) (h2 + (float) h2 / (h1 + h2) * h3);
            secondLabel.setLayoutParams(lp);
        }
        if (activity.useDarkQrCode) {
            // Draw logo on QR code
            int s = Math.min(iv.getWidth(), iv.getHeight());
            Bitmap b;
            try {
                b = QrCodeEncoder.addLogo(s, activity.qrCodeBitmap, 0.1f,
                        activity.icon, 0.25f, 0.15f);
            } catch (Exception e) {
                ACRA.getErrorReporter().handleSilentException(e);
                Toast.makeText(activity, StringIds.failed_to_make_qrcode, Toast.LENGTH_SHORT)
                        .show();
                activity.finish();
                return;
            }
            iv.setImageBitmap(b);
        } else {
            BitmapDrawable d = new BitmapDrawable(activity.getResources(), activity.qrCodeBitmap);
            // Filtering is off so the scaled-up QR modules keep hard edges instead of blurring.
            d.setFilterBitmap(false);
            iv.setImageDrawable(d);
        }
        ViewTreeObserver vto = rootView.getViewTreeObserver();
        // removeGlobalOnLayoutListener is the pre-Jelly Bean name; the newer method does not exist
        // on older releases.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            vto.removeGlobalOnLayoutListener(this);
        } else {
            vto.removeOnGlobalLayoutListener(this);
        }
    }

}
