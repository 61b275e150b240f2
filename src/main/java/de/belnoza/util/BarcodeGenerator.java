/*
 * Draws barcodes for a content string as bitmaps sized to the current screen and stores them as
 * blobs, and reads the format or text back out of such a blob. generateBarcode picks a square or
 * wide shape by format, encodes the content into a bit matrix, paints each set bit black, and
 * hands the bitmap to BitmapBlobHelper; Aztec and Data Matrix results first pass through
 * upscaleSquare. getFormat and getContent reverse this by turning the blob back into pixels and
 * decoding them. The static width and height fields are shared by every call and are overwritten
 * on each generateBarcode run.
 */
package de.belnoza.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import de.belnoza.enums.BarcodeFormat;
import de.belnoza.persistence.manager.BitmapBlobHelper;

import java.util.HashMap;
import java.util.Map;

import unnamed.BinaryBitmap;
import unnamed.EncodeHint;
import unnamed.CodeDecoder;
import unnamed.GenericEncoder;
import unnamed.PixelLuminanceSource;
import unnamed.AztecEncoder;
import unnamed.BitMatrix;
import unnamed.LuminanceBinarizer;
import unnamed.DataMatrixEncoder;
import unnamed.ShapeHint;

/**generates barcodes and returns them as blob
 * dead simple barcode generation. e.g. no coding
 * information is arranged on the barcode. just
 * plain content
 */
public class BarcodeGenerator {

	private static final int WHITE = 0xFFFFFF;
	private static final int BLACK = 0x000000;

	/**
	 * Starting sizes only; generateBarcode recomputes both from the display on every call before
	 * any encoding.
	 */
	private static int barcodeWidth = 800;
	private static int barcodeHeight = 200;

	public static byte[] generateBarcode(String contents, BarcodeFormat format,
			Context c) {
		if (format == BarcodeFormat.NONE) {
			return null;
		}

		try {

			// get screen width
			DisplayMetrics displaymetrics = new DisplayMetrics();
			WindowManager wm = (WindowManager) c
					.getSystemService(Context.WINDOW_SERVICE);
			wm.getDefaultDisplay().getMetrics(displaymetrics);

			// A display 1080 pixels wide gives width 1070 and height 356 for linear formats, a 3:1
			// strip.
			barcodeWidth = displaymetrics.widthPixels - 10;
			barcodeHeight = barcodeWidth / 3;

			BitMatrix result = null;
			if (format.equals(BarcodeFormat.QR_CODE)) {
				Map<EncodeHint,Object> encodeHashMap = new HashMap<EncodeHint,Object>();
				encodeHashMap.put(EncodeHint.MARGIN, 5);
				// Two-dimensional formats use a square half the strip width, e.g. 1070 becomes 535
				// by 535.
				barcodeHeight = barcodeWidth / 2;
				barcodeWidth = barcodeHeight;
				result = new GenericEncoder().encode(contents, format.getZxingFormat(),
						barcodeWidth, barcodeHeight, encodeHashMap);
			} else if (format.equals(BarcodeFormat.AZTEC)) {
				barcodeHeight = barcodeWidth / 2;
				barcodeWidth = barcodeHeight;
				result = new AztecEncoder().encode(contents, format.getZxingFormat(),
						barcodeWidth, barcodeHeight);
				// Aztec and Data Matrix matrices are upscaled and centered here because only those
				// two branches call upscaleSquare.
				result = upscaleSquare(barcodeWidth, result);
			} else if (format == BarcodeFormat.DATA_MATRIX) {
				barcodeHeight = barcodeWidth / 2;
				barcodeWidth = barcodeHeight;
				Map<EncodeHint,Object> encodeHashMap = new HashMap<EncodeHint,Object>();
				encodeHashMap.put(EncodeHint.DATA_MATRIX_SHAPE,
						ShapeHint.FORCE_SQUARE);
				result = new DataMatrixEncoder().encode(contents, format.getZxingFormat(),
						barcodeWidth, barcodeHeight, encodeHashMap);
				result = upscaleSquare(barcodeWidth, result);
			} else {
				result = new GenericEncoder().encode(contents, format.getZxingFormat(),
						barcodeWidth, barcodeHeight);
			}

			int width = result.getWidth();
			int height = result.getHeight();
			int[] pixels = new int[width * height];

			// The matrix is copied row by row into a flat array, where index y * width + x holds
			// pixel (x, y).
			for (int y = 0; y < height; y++) {
				int offset = y * width;
				for (int x = 0; x < width; x++) {
					pixels[offset + x] = result.get(x, y) ? BLACK : WHITE;

				}
			}
			Bitmap bitmap = Bitmap.createBitmap(width, height,
					Bitmap.Config.RGB_565);
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			return BitmapBlobHelper.convertBitmap2BLOB(bitmap);
		} catch (Throwable t) {
			// Any failure, including an error, is logged with the content and format and reported
			// as a null blob, the same result as the NONE format.
			Lg.e("generation of barcode failed. content: " + contents
					+ " (" + format + "): " + t.getMessage());
			return null;
		}

	}

	/**
	 * Only the exact enum names of QR_CODE, AZTEC and DATA_MATRIX count as two-dimensional.
	 */
	public static boolean isTwoD(String bcFormatString) {
		// A null argument throws a NullPointerException, because equals is called on it.
		if (bcFormatString.equals(BarcodeFormat.QR_CODE.name())
				|| bcFormatString.equals(BarcodeFormat.AZTEC.name())
				|| bcFormatString.equals(BarcodeFormat.DATA_MATRIX.name()))
			return true;
		else
			return false;
	}

	public static BarcodeFormat getFormat(byte[] blob) {
		BarcodeFormat bcFormat;
		try {
			Bitmap bm = BitmapBlobHelper.convertBLOB2Bitmap(blob);
			int width = bm.getWidth();
			int height = bm.getHeight();
			int[] pixels = new int[width * height];
			bm.getPixels(pixels, 0, width, 0, 0, width, height);

			PixelLuminanceSource pxLumSource = new PixelLuminanceSource(width,
					height, pixels);
			BinaryBitmap barcodeBmp = new BinaryBitmap(new LuminanceBinarizer(pxLumSource));

			CodeDecoder zxingReader = new CodeDecoder();
			bcFormat = BarcodeFormat.fromZxingFormat(zxingReader.decode(barcodeBmp)
					.getBarcodeFormat());
		} catch (Exception e) {
			// Any decoding problem, from a null or unreadable blob to an image with no barcode
			// found, yields UNKNOWN instead of an exception.
			bcFormat = BarcodeFormat.UNKNOWN;
		}
		return bcFormat;
	}

	public static String getContent(byte[] blob) {
		String resultValue = "";

		try {
			Bitmap bm = BitmapBlobHelper.convertBLOB2Bitmap(blob);
			int width = bm.getWidth();
			int height = bm.getHeight();
			int[] pixels = new int[width * height];
			bm.getPixels(pixels, 0, width, 0, 0, width, height);

			PixelLuminanceSource pxLumSource = new PixelLuminanceSource(width,
					height, pixels);
			BinaryBitmap barcodeBmp = new BinaryBitmap(new LuminanceBinarizer(pxLumSource));

			CodeDecoder zxingReader = new CodeDecoder();
			resultValue = zxingReader.decode(barcodeBmp).getText().toString();
			
		} catch (Exception e) {
			// not decodable: an empty content is returned
		}

		// Callers cannot tell an undecodable blob from a barcode whose text is empty, since both
		// return an empty string.
		return resultValue;
	}

	/**
	 * scales the square up by the largest integer factor that fits into
	 * targetSize and centers it in a targetSize x targetSize matrix
	 */
	private static BitMatrix upscaleSquare(int targetSize, BitMatrix square) {
		// The input is treated as square by its width; e.g. targetSize 535 and width 23 give scale
		// 23, sizeDiff 6 and offset 3.
		int scale = targetSize / square.getWidth();
		int sizeDiff = targetSize - square.getWidth() * scale;
		int offset = sizeDiff/2;
		BitMatrix newSquare = new BitMatrix(targetSize, targetSize);
		for (int x = 0 ; x < square.getWidth() ; x++) {
			for (int y = 0 ; y < square.getHeight() ; y++) {
				if (square.get(x, y)) {
					// Each set module becomes a scale by scale block, shifted by offset so the
					// leftover margin is split evenly on both sides.
					newSquare.setRegion(x*scale + offset, y*scale + offset, scale, scale);
				}
			}
		}
		return newSquare;
	}

}
