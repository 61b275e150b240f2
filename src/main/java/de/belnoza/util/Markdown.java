/*
 * Turns "**" markers into bold spans over the text between each pair of markers.
 */
package de.belnoza.util;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;

import java.util.ArrayList;
import java.util.List;

public class Markdown {

    // Removes "**" markers and makes the text between each pair of markers bold.
    public static CharSequence parse(final CharSequence s) {
        String temp = s.toString();

        List<Integer> indices = new ArrayList<>();

        int occ = temp.indexOf("**");
        // Each marker is cut out and its position in the shortened text is recorded; "a**b**c"
        // yields "abc" with indices 1 and 2, so "b" is made bold.
        while (occ >= 0) {
            indices.add(occ);
            final String one = temp.substring(0, occ);
            final String two = temp.substring(occ + 2, temp.length());
            temp = one + two;
            occ = temp.indexOf("**", occ);
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(temp);
        // Indices are paired in order, so with an odd number of markers the last one is removed
        // but left unpaired.
        while (indices.size() >= 2) {
            ssb.setSpan(new StyleSpan(Typeface.BOLD), indices.remove(0), indices.remove(0), 0);
        }
        return ssb;
    }
}
