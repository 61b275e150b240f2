/*
 * Draws a full-width hint row with a help icon tinted by the given colour int, followed by the
 * scan subtitle text. The text alpha is chosen from how strongly the current content colour
 * contrasts with the theme.
 */
package app.scan.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
fun ScanHint(
    hue: Int
) {
    Row(
        modifier = Modifier
            .fillMaxWidth(1f)
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The hue int goes straight to Color(Int), so it is read as an ARGB value; the end padding
        // keeps 16dp between icon and text.
        Icon(
            painter = painterResource(id = R.drawable.ic_help_outline_white_24dp),
            contentDescription = null,
            modifier = Modifier.padding(end = 16.dp),
            tint = Color(hue)
        )
        val contentColor = LocalContentColor.current
        // Light theme needs a bright content colour (luminance above 0.5) to count as high
        // contrast, and dark theme needs one below 0.5.
        val highContrast = if (MaterialTheme.colors.isLight) {
            contentColor.luminance() > 0.5
        } else {
            contentColor.luminance() < 0.5
        }
        // Example: in a dark theme with luminance 0.3, highContrast is true, so the text gets
        // alpha 0.74; otherwise it gets 0.6.
        CompositionLocalProvider(
            LocalContentAlpha provides if (highContrast) 0.74f else 0.6f,
            content = ScanComposables.textLambda
        )
    }
}
