/*
 * Builds a QR code bitmap at the preferred size, writes it as a PNG into the app's temp directory,
 * and hands that file to a share chooser. With highErrorCorrection set, the activity's icon is
 * drawn onto the code through QrCodeEncoder.addLogo; otherwise the plain code is only scaled. Any
 * failure while writing is reported silently through ACRA, shown to the user as a toast, and stops
 * the share.
 */
package com.rensanix.am.core;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.acra.ACRA;

import com.rensanix.am.exception.DirectoryCreateException;
import com.rensanix.utils.FileUtils;

class ShareQrCodeClickListener implements View.OnClickListener
{
	final AboutActivity activity;
	
	ShareQrCodeClickListener(final AboutActivity aboutActivity)
	{
		activity = aboutActivity;
	}
	
	@Override
	public void onClick(final View v)
	{
		// Read fresh on every click, so a size change in settings applies to the next share; the
		// value is 200, 300 or 400.
		final int qrcodeSize = 
				new AppPreferences(this.activity).getQrCodeSizeValue();
		Bitmap finalBitmap;
		if (activity.highErrorCorrection)
		{
			finalBitmap = QrCodeEncoder.addLogo(qrcodeSize,
				activity.qrCode,
				0.1F,
				activity.icon,
				0.25F,
				0.15F);
		}
		else
		{
			// With filter false the scaling does no smoothing, so the square modules keep hard
			// edges rather than blurred borders.
			finalBitmap = Bitmap.createScaledBitmap(
				activity.qrCode,
				qrcodeSize,
				qrcodeSize,
				false);
		}
		
		// Declared outside the try so the finally block can close the stream whichever way the try
		// exits.
		FileOutputStream fileOutputStream = null;
		File file = null;
		try
		{
			/** Write QR Code image to a file */
			final String fileName =
				FileUtils.sanitizeFileName(String.format("%s_qrcode.png", activity.title));
			final File tempDir = AppConstants.getTempDir();
			// exists() is checked first because mkdirs() also returns false for a directory that
			// already exists.
			if (tempDir.exists() == false && tempDir.mkdirs() == false)
			{
				throw new DirectoryCreateException();
			}
			file = new File(tempDir, fileName);
			fileOutputStream = new FileOutputStream(file);
			// PNG is lossless, so the quality value 100 has no effect; compress returning false is
			// turned into an exception so that it reaches the catch block.
			if (finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream) == false)
			{
				throw new Exception("Bitmap.Compress return false.");
			}
			fileOutputStream.flush();
		}
		catch(final Exception e)
		{
			// Catches every Exception, including DirectoryCreateException. The return still runs
			// the finally block, so the stream is closed before leaving.
			ACRA.getErrorReporter().handleSilentException(e);
			/** Error while writing to file, complain to user */
			Toast.makeText(
				activity,
				StringIds.failed_to_save_qrcode_image_file,
				Toast.LENGTH_SHORT)
				.show();
			return;
		}
		finally
		{
			// Errors on close are ignored because the data was already flushed, or the method has
			// already given up.
			if (fileOutputStream != null)
			{
				try
				{
					fileOutputStream.close();
				}
				catch(final IOException e)
				{
					/** Empty Body */
				}
			}
		}
		
		// Reached only after the file was written successfully, so the stream extra below always
		// points to an existing PNG.
		final Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/png");
		intent.putExtra(Intent.EXTRA_SUBJECT,
			String.format(activity.getString(
				StringIds.share_qrcode_subject_format), activity.title));

		/** Content */
		final String content = String.format(activity.getString(
			StringIds.share_qrcode_content_format), activity.title);
		// The text body combines the formatted content with the "shared via" text from ShareUtils.
		intent.putExtra(
			Intent.EXTRA_TEXT, String.format(activity.getString(
				StringIds.share_body_format_text), content,
				ShareUtils.sharedViaText(activity, false)));
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));

		// The chooser is created with a null title.
		activity.startActivity(Intent.createChooser(intent, null));
	}
}
