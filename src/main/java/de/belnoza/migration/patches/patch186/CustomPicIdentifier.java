/*
 * Decides whether a logo bitmap is a custom picture from its colors alone. getHistogram counts the
 * pixels of each exact ARGB value. isCustomPic inverts that map into a TreeMap keyed by count,
 * pulls out the two most frequent colors and compares them with two fixed ordered pairs.
 */
package de.belnoza.migration.patches.patch186;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

class CustomPicIdentifier {
    private static final int STO_RED = 0xffe74149;
    private static final int STO_GREEN = 0xff75acb5;
    private static final int WHITE = 0xff000000;

    public static boolean isCustomPic(Bitmap logo) {
        Map<Integer, Integer> map = getHistogram(logo);

        //sort by value
        TreeMap<Integer, Integer> newMap = new TreeMap<>();
        for (Map.Entry<Integer, Integer> entry : map.entrySet()) {
            int color = entry.getKey();
            int count = entry.getValue();
            newMap.put(count, color);
        }

        Map.Entry<Integer, Integer> firstEntry = newMap.pollLastEntry();
        Map.Entry<Integer, Integer> secondEntry = newMap.pollLastEntry();
        // A bitmap whose pixels give fewer than two distinct counts, such as a one-color logo, is
        // never a custom picture.
        if (secondEntry == null) {
            return false;
        }

        // Order matters: the more frequent color must come first, so STO_RED ahead of WHITE does
        // not match.
        if (firstEntry.getValue() == WHITE && secondEntry.getValue() == STO_RED) {
            return true;
        } else if (firstEntry.getValue() == STO_GREEN && secondEntry.getValue() == WHITE) {
            return true;
        }

        return false;
    }

    private static Map<Integer, Integer> getHistogram(Bitmap logo) {
        HashMap<Integer, Integer> map = new HashMap<>();

        for (int x = 0; x < logo.getWidth(); x++) {
            for (int y = 0; y < logo.getHeight(); y++) {
                int color = logo.getPixel(x, y);

                if (map.containsKey(color)) {
                    int value = map.get(color);
                    map.put(color, value + 1);
                } else {
                    map.put(color, 1);
                }
            }
        }

        return map;
    }
}
