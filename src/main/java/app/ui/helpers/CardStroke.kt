/*
 * Gives a card a one-dp outline in the line color only when its color would blend into the theme,
 * meaning luminance above 0.8 in light mode or below 0.2 in night mode; otherwise the stroke has
 * zero width and takes the card's own color.
 */
package app.ui.helpers

import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import app.ui.color.resolveColor
import app.ui.dimension.dp
import com.google.android.material.card.MaterialCardView
import de.belnoza.belnoza.R

fun MaterialCardView.applyStroke(color: Int) {
    val nightMode =
        resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
    val shouldShowStroke = when (nightMode) {
        Configuration.UI_MODE_NIGHT_NO -> color.luminance() > 0.8
        // An undefined night mode falls to the else branch and never gets a stroke.
        Configuration.UI_MODE_NIGHT_YES -> color.luminance() < 0.2

        else -> false
    }

    if (shouldShowStroke) {
        strokeWidth = 1.dp
        setStrokeColor(resolveColor(context, R.color.belnoza_line))
    } else {
        strokeWidth = 0.dp
        setStrokeColor(color)
    }
}

// Relative luminance of the color; Color.luminance is only available from API 24 on
private fun Int.luminance(): Double {
    return if (Build.VERSION.SDK_INT >= 24) {
        Color.luminance(this).toDouble()
    } else {
        // Weights the 0-255 channels directly: pure white gives 1.0, and pure green gives 0.7152.
        Color.green(this) * 0.7152 / 255 + Color.red(this) * 0.2126 / 255 + Color.blue(this) * 0.0722 / 255
    }
}
