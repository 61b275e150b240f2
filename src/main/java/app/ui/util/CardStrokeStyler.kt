/*
 * Gives a MaterialCardView a 1.dp stroke in the divider color when its fill would blend into the
 * page: very light cards in day mode and very dark ones in night mode. Otherwise the stroke has
 * zero width and takes the card's own color. A private luminance helper scores the brightness that
 * decides between these cases.
 */
package app.ui.util

import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import app.util.dp
import com.google.android.material.card.MaterialCardView

fun MaterialCardView.applyStrokeForColor(@ColorInt color: Int) {
    val nightMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
    // White (luminance 1.0) in day mode passes the 0.8 check and gets a stroke. An undefined night
    // mode matches neither branch and gets no stroke.
    if (nightMode == Configuration.UI_MODE_NIGHT_NO && color.luminance() > 0.8) {
        strokeWidth = 1.dp
        strokeColor = ContextCompat.getColor(context, R.color.divider)
    } else if (nightMode == Configuration.UI_MODE_NIGHT_YES && color.luminance() < 0.2) {
        strokeWidth = 1.dp
        strokeColor = ContextCompat.getColor(context, R.color.divider)
    } else {
        strokeWidth = 0.dp
        strokeColor = color
    }
}

/**
 * Returns a brightness from 0 to 1 and ignores alpha. API 24 and later use the platform's relative
 * luminance. Older releases apply the same weights to the raw channels, so pure green scores
 * 0.7152 and gets no stroke.
 */
private fun @receiver:ColorInt Int.luminance(): Double {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Color.luminance(this).toDouble()
    } else {
        val r = Color.red(this) / 255.0
        val g = Color.green(this) / 255.0
        val b = Color.blue(this) / 255.0

        return 0.2126 * r + 0.7152 * g + 0.0722 * b
    }
}
