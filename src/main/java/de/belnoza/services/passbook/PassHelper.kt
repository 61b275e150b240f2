/*
 * Turns pass text into HTML by wrapping phone numbers and URLs in anchor tags and turning newlines
 * into line breaks. It also picks a readable text color for the pass background and draws the pass
 * logo on a padded bitmap filled with that background. The functions keep no state and do not
 * depend on each other, and the link helpers leave text unchanged when it already holds a link
 * marker.
 */
package de.belnoza.services.passbook

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.webkit.URLUtil

import de.belnoza.common.util.ColorHelper

import androidx.core.graphics.ColorUtils

// the pass model the app stores (app.pass.PassRepository)
import app.pass.Pass

object PassHelper {

    // phone-number-like sequences that follow a space
    private val REGEX_PHONE_NUMBER = "( [\\+?\\(\\d][\\d\\-\\(\\)]+[\\d\\- \\(\\)]{6,})\\b".toRegex()
    private val REGEX_SIMPLE_URL = "((http://|www.)[^<>\\s]+[\\p{Alnum}/])".toRegex()

    /**
     * Any "tel:" in the text skips all wrapping, so text that already has a tel link is not
     * wrapped twice. The capture group starts with the space before the number, so the space ends
     * up inside both the href and the link text.
     */
    fun findAndWrapPhoneNumbersWithHtml(text: String): String {
        return if (!text.contains("tel:")) {
            REGEX_PHONE_NUMBER.replace(text, "<a href='tel:$1'>$1</a>")
        } else {
            text
        }
    }

    fun findAndWrapUrlsWithHtml(text: String): String {
        return if (text.contains("<a href")) {
            text
        } else if (URLUtil.isValidUrl(text) && !text.contains(" ")) {
            wrapUrlWithHtml(text)
        } else {
            REGEX_SIMPLE_URL.replace(text, "<a href='$1'>$1</a>")
        }
    }

    private fun wrapUrlWithHtml(s: String) = "<a href='$s'>$s</a>"

    /**
     * If the label contrast is above 3 and the label is not pure black, the label wins. If the two
     * contrasts tie on a dark background, white is used. Otherwise the color with the higher
     * contrast wins, so a tie on a light background keeps the foreground color.
     */
    fun getContrastColorForBackground(pass: Pass): Int {
        val labelColor = pass.labelColor
        var foreColor = labelColor
        val backColor = pass.backgroundColor

        // keep the label color if it contrasts enough and is not plain black
        val labelContrast = ColorUtils.calculateContrast(foreColor, backColor)
        if (labelContrast > 3 && foreColor != Color.BLACK) {
            return foreColor
        }

        foreColor = pass.foregroundColor
        val foreContrast = ColorUtils.calculateContrast(foreColor, backColor)
        if (labelContrast == foreContrast && ColorHelper.isDarkColor(backColor)) {
            foreColor = Color.WHITE
        } else if (labelContrast > foreContrast) {
            foreColor = labelColor
        }

        return foreColor
    }

    /**
     * Escaped "\n" sequences become real newlines first, so the second replace turns both kinds
     * into "<br />".
     */
    fun findAndReplaceSpecialChars(value: String): String {
        return value
            .replace("\\n", "\n")
            .replace("\n", "<br />")
    }

    /**
     * The bitmap grows by the full padding and the logo is offset by half of it. With padding 4
     * the logo has a 2-pixel border of background color on each side.
     */
    fun createLogoWithBackground(pass: Pass, padding: Int = 4): Bitmap {
        val paint = Paint()
        paint.isAntiAlias = true

        val logoImage = pass.logoImage
        val bitmap = Bitmap.createBitmap(
            logoImage.width + padding, logoImage.height + padding,
            Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(bitmap)
        canvas.drawColor(pass.backgroundColor)
        canvas.drawBitmap(logoImage, (padding / 2f), (padding / 2f), paint)
        return bitmap
    }
}
