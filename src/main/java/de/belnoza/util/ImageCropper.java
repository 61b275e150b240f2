/*
 * Trims a bitmap's uniform margins, treating the top-left pixel's color as the background. crop
 * counts how many whole rows or columns from each edge contain only that color. It then backs off
 * by border pixels so a thin strip of background stays, and returns the cut-out region.
 */
package de.belnoza.util;

import android.graphics.Bitmap;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ImageCropper {

	private static final AtomicInteger filesProcessedCount = new AtomicInteger();

	/**
	 * Margin of background, in pixels, kept on each side after trimming.
	 */
	private static int border = 3;

	private List<File> skipped = new ArrayList<File>();

	private int logEvery = 1;

	public static Bitmap crop(Bitmap source) {
		int color = source.getPixel(0, 0);
		int top = 0;
		for (int i = 0; i < source.getHeight(); i++) {
			boolean containsColorInRow = false;
			for (int j = 0; j < source.getWidth(); j++) {
				int currentColor = source.getPixel(j, i);
				if (currentColor != color) {
					containsColorInRow = true;
					break;
				}
			}
			if (containsColorInRow) {
				break;
			} else {
				top++;
			}
		}
		int left = 0;
		for (int j = 0; j < source.getWidth(); j++) {
			boolean containsColorInRow = false;
			for (int i = 0; i < source.getHeight(); i++) {
				int currentColor = source.getPixel(j, i);
				if (currentColor != color) {
					containsColorInRow = true;
					break;
				}
			}
			if (containsColorInRow) {
				break;
			} else {
				left++;
			}
		}
		int bottom = 0;
		// Stops above the top edge found earlier, so rows already counted as top are not counted
		// again; an image of one color ends with top equal to the height and bottom 0.
		for (int i = source.getHeight() - 1; i > top; i--) {
			boolean containsColorInRow = false;
			for (int j = 0; j < source.getWidth(); j++) {
				int currentColor = source.getPixel(j, i);
				if (currentColor != color) {
					containsColorInRow = true;
					break;
				}
			}
			if (containsColorInRow) {
				break;
			} else {
				bottom++;
			}
		}
		int right = 0;
		for (int j = source.getWidth() - 1; j > left; j--) {
			boolean containsColorInRow = false;
			for (int i = 0; i < source.getHeight(); i++) {
				int currentColor = source.getPixel(j, i);
				if (currentColor != color) {
					containsColorInRow = true;
					break;
				}
			}
			if (containsColorInRow) {
				break;
			} else {
				right++;
			}
		}
		top -= border;
		if (top < 0) {
			top = 0;
		}
		bottom -= border;
		if (bottom < 0) {
			bottom = 0;
		}
		left -= border;
		if (left < 0) {
			left = 0;
		}
		right -= border;
		if (right < 0) {
			right = 0;
		}
		// Example: a 100×50 image with content in rows 10–39 and columns 20–79 gives top and
		// bottom 10 and left and right 20. The border cuts these to 7 and 17, so the result is
		// 66×36.
		return Bitmap.createBitmap(source, left, top, source.getWidth()
				- left - right, source.getHeight() - top - bottom);
	}

}
