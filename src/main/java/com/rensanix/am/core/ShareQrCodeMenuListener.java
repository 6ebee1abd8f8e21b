/*
 * Shares the current QR code as a PNG through the system chooser. The image is built at the size
 * saved in preferences, with a logo when high error correction is set. It is written to the temp
 * directory and attached to a send intent whose subject and body are built from the label. Any
 * failure is reported to ACRA, shown as a toast, and ends the share.
 */
package com.rensanix.am.core;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import com.actionbarsherlock.view.MenuItem;
import com.rensanix.am.exception.DirectoryCreateException;
import com.rensanix.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.acra.ACRA;

class ShareQrCodeMenuListener implements MenuItem.OnMenuItemClickListener {

    final ShareQRCodeActivity activity;

    ShareQrCodeMenuListener(ShareQRCodeActivity activity) {
        this.activity = activity;
    }

    public boolean onMenuItemClick(MenuItem item) {
        int pixels = new AppPreferences(activity).getQrCodeSizeValue();
        Bitmap qrCodeImage;
        if (activity.highErrorCorrection) {
            try {
                qrCodeImage = QrCodeEncoder.addLogo(pixels, activity.qrCodeBitmap, 0.1f,
                        activity.icon, 0.25f, 0.15f);
            } catch (Exception e) {
                ACRA.getErrorReporter().handleSilentException(e);
                Toast.makeText(activity, StringIds.failed_to_make_qrcode, Toast.LENGTH_SHORT)
                        .show();
                return true;
            }
        } else {
            // Without a logo the code is scaled with filtering off, which keeps its edges sharp.
            qrCodeImage = Bitmap.createScaledBitmap(activity.qrCodeBitmap, pixels, pixels, false);
        }

        FileOutputStream out = null;
        File imageFile;
        try {
            String fileName = FileUtils.sanitizeFileName(String.format(
                    "%s_qrcode.png", activity.label));
            File tempDir = AppConstants.getTempDir();
            // create the temp directory
            if (!tempDir.exists() && !tempDir.mkdirs()) {
                throw new DirectoryCreateException(
                        activity.getString(StringIds.failed_to_create_directory));
            }
            imageFile = new File(tempDir, fileName);
            out = new FileOutputStream(imageFile);
            // A false return from compress is turned into an exception, so it takes the same
            // failure path as I/O errors.
            if (!qrCodeImage.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new Exception("Bitmap.Compress return false.");
            }
            out.flush();
        } catch (Exception e) {
            ACRA.getErrorReporter().handleSilentException(e);
            Toast.makeText(activity, StringIds.failed_to_save_qrcode_image_file,
                    Toast.LENGTH_SHORT).show();
            return true;
        } finally {
            // The stream is closed on every path. An error while closing is ignored, because by
            // then the data has been flushed or the share has already failed.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // Ignore.
                }
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_SUBJECT, String.format(
                activity.getString(StringIds.share_qrcode_subject_format),
                activity.label));
        String body = String.format(
                activity.getString(StringIds.share_qrcode_content_format),
                activity.label);
        intent.putExtra(Intent.EXTRA_TEXT, String.format(
                activity.getString(StringIds.share_body_format_text),
                body, ShareUtils.sharedViaText(activity, false)));
        // The image is attached as a file URI that points into the temp directory.
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));
        activity.startActivity(Intent.createChooser(intent, null));
        // Returning true marks the menu click as handled, and the failure paths return true as
        // well.
        return true;
    }

}
