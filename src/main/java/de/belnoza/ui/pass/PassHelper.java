package de.belnoza.ui.pass;

import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.graphics.ColorUtils;
import android.webkit.URLUtil;

import de.belnoza.common.util.ColorHelper;
import de.belnoza.db.pass.Pass;

public class PassHelper {

    private static final String REGEX_SIMPLE_URL = "((http://|www.)[^<>\\s]+[\\p{Alnum}/])";
    private static final String REGEX_PHONE_NUMBER = "( [\\+?\\(\\d][\\d\\-\\(\\)]+[\\d\\- \\(\\)]{6,})\\b"; //at least 8 size of phonenumber

    /**
     * Used to find phone numbers and convert them into a "tel:" link
     *
     * @param passFieldValue the text to search
     * @return the text with phone numbers wrapped in "tel:" links, unchanged if it already contains one
     **/
    public static String findAndWrapPhoneNumbersWithHtml(String passFieldValue) {
        if (!passFieldValue.contains("tel:")) {
            return passFieldValue.replaceAll(REGEX_PHONE_NUMBER, "<a href='tel:$1'>$1</a>");
        }

        return passFieldValue;
    }

    /**
     * Used to find url in an passFieldValue which we want to be clickable.
     *
     * @param passFieldValue the text to search
     * @return the text with urls wrapped in links, unchanged if it already contains one
     **/
    public static @NonNull String findAndWrapUrlsWithHtml(@NonNull String passFieldValue) {
        if (!passFieldValue.contains("<a href")) {
            if (URLUtil.isValidUrl(passFieldValue) && !passFieldValue.contains(" ")){
                passFieldValue = wrapUrlWithHtml(passFieldValue);
            } else {
                passFieldValue = passFieldValue.replaceAll(REGEX_SIMPLE_URL, "<a href='$1'>$1</a>");
            }
        }
        return passFieldValue;
    }

    private static @NonNull String wrapUrlWithHtml(@NonNull String fieldValue) {
        return "<a href='" + fieldValue + "'>" + fieldValue + "</a>";
    }

    /**
     * calculate the best color for an text or icon on the given backgroundColor
     *
     * @param pass the pass to use the color from
     *
     */
    @ColorInt
    public static int getContrastColorForBackground(Pass pass) {
        final int labelColor = (int)pass.labelColor();
        final int bgColor = pass.getBackgroundColor();
        final double labelContrast = ColorUtils.calculateContrast(labelColor, bgColor);
        if (labelContrast > 3 && labelColor != 0xFF000000) {
            return labelColor;
        }

        //fallback to foregroundColor
        final int fgColor = (int)pass.foregroundColor();
        final double fgContrast = ColorUtils.calculateContrast(fgColor, bgColor);
        if (labelContrast == fgContrast && ColorHelper.isDarkColor(bgColor)) {
            return Color.WHITE;
        } else if (labelContrast > fgContrast) {
            return labelColor;
        } else {
            return fgColor;
        }
    }

    public static String findAndReplaceSpecialChars(String passFieldValue) {
        return passFieldValue.replace("\\n", "\n")
                .replace("\n", "<br />");
    }
}
