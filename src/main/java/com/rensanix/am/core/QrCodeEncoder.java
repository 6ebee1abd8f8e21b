/*
 * Builds QR code bitmaps with ZXing and can place an image over the centre. encode asks for a
 * margin-free matrix sized to the inner area, then crops to the square that encloses the set
 * modules. It copies that square into a white pixel array whose padding is a fixed share of the
 * result. addLogo scales such a bitmap to the target size. It then draws a rounded white tile,
 * bordered in the accent colour and holding the source image, over the centre.
 */
package com.rensanix.am.core;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class QrCodeEncoder {

	/**
	 * 生成二维码图片，四周按paddingPercent留出白边。
	 */
	public static Bitmap encode(String contents, int size, float paddingPercent, ErrorCorrectionLevel errorCorrectionLevel)
			throws WriterException {
		Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
		hints.put(EncodeHintType.MARGIN, 0);
		hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrectionLevel);
		// For example, size 400 with paddingPercent 0.1 gives usedSize 320, which leaves 40 pixels
		// per side for padding.
		int usedSize = (int) (size * (1.0F - 2.0F * paddingPercent));
		BitMatrix bitMatrix = new QRCodeWriter().encode(contents, BarcodeFormat.QR_CODE, usedSize,
				usedSize, hints);
		// ZXing returns a larger matrix when the code needs more modules than the requested size
		// allows, and such a result is rejected here.
		if (usedSize != bitMatrix.getWidth() || bitMatrix.getWidth() != bitMatrix.getHeight()) {
			throw new RuntimeException("Invalid bitMatrix width and height.");
		}
		int[] rectangle = bitMatrix.getEnclosingRectangle();
		// getEnclosingRectangle returns left, top, width and height of the set bits. The copy loop
		// below uses rectangle[0] as the start on both axes, so the box must be square, start at
		// the same offset on both axes, and fit inside the matrix.
		if ((rectangle[0] != rectangle[1]) || rectangle[2] != rectangle[3] || rectangle[0] < 0
				|| (rectangle[0] + rectangle[2] - 1) >= usedSize) {
			throw new RuntimeException("Invalid EnclosingRectangle.");
		}
		int qrCodeSize = rectangle[2];
		if (qrCodeSize > size * (1.0F - 2.0F * paddingPercent)) {
			throw new RuntimeException("Invalid EnclosingRectangle.");
		}
		// The padding is scaled from the cropped size, not from size, so the padding ratio holds
		// even when ZXing centres the code inside blank space. For example, qrCodeSize 300 with
		// paddingPercent 0.1 gives 30 / 0.8 = 37, so the bitmap is 374 pixels wide, which need not
		// equal size.
		int colorQrPadding = (int) ((qrCodeSize * paddingPercent) / (1.0F - 2.0F * paddingPercent));
		int colorQrSize = qrCodeSize + colorQrPadding + colorQrPadding;
		int[] data = new int[colorQrSize * colorQrSize];
		Arrays.fill(data, Color.WHITE);
		// 只复制二维码的有效区域，周围保留白边
		for (int y = rectangle[0], yIndex = colorQrPadding; y < rectangle[0] + rectangle[2]; y++, yIndex++) {
			// xIndex starts at the current row's first pixel after the left padding, so the
			// cropped square lands row-major at offset (colorQrPadding, yIndex).
			for (int x = rectangle[0], xIndex = yIndex * colorQrSize + colorQrPadding; x < rectangle[0]
					+ rectangle[2]; x++, xIndex++) {
				data[xIndex] = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		// RGB_565 has no alpha channel, but pure black and white pixels are stored exactly.
		return Bitmap.createBitmap(data, colorQrSize, colorQrSize, Config.RGB_565);
	}

	public static Bitmap addLogo(int size, Bitmap bitmapColorQrCode, float paddingPercent, Bitmap sourceImage,
			float percentForImageInQRCode, float paddingPercentForImage) {
		// The source image must be square, and each percentage may be at most 0.3; negative values
		// are not checked.
		if (sourceImage.getWidth() != sourceImage.getHeight()) {
			throw new IllegalArgumentException("Invalid sourceImage size.");
		}
		if (percentForImageInQRCode > 0.3F) {
			throw new IllegalArgumentException("Invalid percentForImageInQRCode.");
		}
		if (paddingPercentForImage > 0.3F) {
			throw new IllegalArgumentException("Invalid paddingPercentForImage.");
		}
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		// 白色圆角背景
		int bgSize = (int) (sourceImage.getWidth() / (1.0F - 2.0F * paddingPercentForImage));
		int bgPadding = (int) (bgSize * paddingPercentForImage);
		Bitmap bgBitmap = Bitmap.createBitmap(bgSize, bgSize, Config.ARGB_8888);
		Canvas bgCanvas = new Canvas(bgBitmap);
		paint.setStyle(Style.FILL);
		paint.setColor(Color.WHITE);
		// bgPadding / 2 uses integer division, so a padding of 33 gives a corner radius of 16.
		bgCanvas.drawRoundRect(new RectF(0, 0, bgSize, bgSize), bgPadding / 2, bgPadding / 2, paint);
		// 边框
		paint.setStyle(Style.STROKE);
		paint.setColor(AppConstants.accentColor);
		// The border is stroked half a padding in from the tile edge, in the middle of the white
		// band around the image.
		bgCanvas.drawRoundRect(
				new RectF(bgPadding * 0.5F, bgPadding * 0.5F, bgSize - bgPadding * 0.5F, bgSize - bgPadding * 0.5F),
				bgPadding / 2, bgPadding / 2, paint);
		// 中心图片
		bgCanvas.drawBitmap(sourceImage, null, new Rect(bgPadding, bgPadding, bgSize - bgPadding, bgSize - bgPadding),
				paint);
		// 在二维码中心绘制圆角背景和图片
		Bitmap bitmap = Bitmap.createScaledBitmap(bitmapColorQrCode, size, size, false).copy(Config.RGB_565, true);
		Canvas canvas = new Canvas(bitmap);
		// The tile side is percentForImageInQRCode of the inner, unpadded area, centred on the
		// bitmap. For example, size 400 with paddings 0.1 and 0.2 gives a side of 400 × 0.8 × 0.2
		// = 64 and left = (400 − 64) / 2 = 168.
		int left = (size - (int) (size * (1.0F - 2.0F * paddingPercent) * percentForImageInQRCode)) / 2;
		canvas.drawBitmap(bgBitmap, null, new Rect(left, left, size - left, size - left), paint);
		return bitmap;
	}

}
