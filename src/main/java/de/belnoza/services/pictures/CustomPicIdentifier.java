package de.belnoza.services.pictures;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Decides whether a bitmap is a custom picture by comparing its two most frequent exact pixel
 * colors against fixed ARGB values.
 */
public class CustomPicIdentifier {

    /**
     * These are full ARGB ints, alpha included, compared for exact equality with getPixel results.
     * A pixel that differs only in alpha or by one channel step counts as a different color.
     */
    private static final int WHITE = -16777216;
    private static final int STO_RED = -1621687;
    private static final int STO_GREEN = -9065291;

    /**
     * Checks the two most frequent colors of the image. Rules:
     * 1. The most frequent color is WHITE and the second most frequent is STO_RED, or
     * 2. The most frequent color is STO_GREEN and the second most frequent is WHITE
     *
     * @param img the image in question
     * @return true if one of the rules matches
     */
    public static boolean isCustomPic(Bitmap img) {
        Map<Integer, Integer> histogram = CustomPicIdentifier.getHistogram(img);
        // Keyed by count so the two highest counts come out last. Colors with equal counts share
        // one key, so only the last color put for that count is kept.
        TreeMap<Integer, Integer> histogramOrderedByColorCounts = new TreeMap<>();
        for (Map.Entry<Integer, Integer> e : histogram.entrySet()) {
            int col = e.getKey();
            histogramOrderedByColorCounts.put(e.getValue(), col);
        }

        Map.Entry<Integer, Integer> mostCommon = histogramOrderedByColorCounts.pollLastEntry();
        Map.Entry<Integer, Integer> secondMostCommon = histogramOrderedByColorCounts.pollLastEntry();
        if (mostCommon == null || secondMostCommon == null)
            return false;

        if (mostCommon.getValue().equals(CustomPicIdentifier.WHITE) && secondMostCommon.getValue().equals(CustomPicIdentifier.STO_RED))
            return true;

        if (mostCommon.getValue().equals(CustomPicIdentifier.STO_GREEN) && secondMostCommon.getValue().equals(CustomPicIdentifier.WHITE))
            return true;

        return false;
    }

    /**
     * Counts each distinct ARGB value over every pixel, using width times height getPixel calls. A
     * zero-sized bitmap yields an empty map.
     */
    private static Map<Integer, Integer> getHistogram(Bitmap img) {
        HashMap<Integer, Integer> histogram = new HashMap<>();
        for (int x = 0; x < img.getWidth(); x++) {
            for (int y = 0; y < img.getHeight(); y++) {
                int currentColor = img.getPixel(x, y);
                if (histogram.containsKey(currentColor)) {
                    histogram.put(currentColor, histogram.get(currentColor) + 1);
                } else {
                    histogram.put(currentColor, 1);
                }
            }
        }
        return histogram;
    }
}
