package app.giftcard.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.res.stringResource
import app.base.formatLabel
import app.color.ColorScheme

/**
 * The RowScope receiver limits calls to Row-based slots such as Button content.
 */
@Composable
fun RowScope.ButtonLabelContent(details: ColorScheme?) {
    // fall back to the theme color if the scheme has no label color
    val color = details?.darkColor?.let { ComposeColor(it.color) }
        ?: MaterialTheme.colors.onPrimary

    // The delete string goes through formatLabel before it is shown.
    Text(text = formatLabel(stringResource(R.string.delete)), color = color)
}
