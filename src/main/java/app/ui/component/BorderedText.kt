/*
 * Draws a short label inside a circle-shaped pill, with an optional 1dp border added ahead of the
 * caller's modifier. The pill is then filled, clipped and padded before a row lays out an optional
 * icon and the text. The background default reads the current theme colors. The text color default
 * reads lightColors directly, so it stays the same under any theme unless a color is passed.
 */
package app.ui.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import app.designsystem.bubble.LocalTypography
import app.designsystem.bubble.lightColors
import app.designsystem.bubble.localColors

/**
 * Pill-shaped text with an optional leading icon and an optional 1dp border.
 */
@Composable
fun BorderedText(
    text: String,
    modifier: Modifier = Modifier,
    leadingIcon: Int? = null,
    borderColor: Color? = null,
    backgroundColor: Color = localColors.current.containerColors.containerDisabled.default,
    textColor: Color = lightColors.textColors.baseColor.default,
) {
    // With no border color this step is an empty Modifier, so only the background and the clipping
    // shape the pill.
    val border = if (borderColor != null) {
        Modifier.border(BorderStroke(1.dp, borderColor), CircleShape)
    } else {
        Modifier
    }

    // The border comes before the background, and both use CircleShape. Padding comes last so that
    // it insets the content, not the pill.
    Row(
        modifier = modifier
            .then(border)
            .background(backgroundColor, CircleShape)
            .clip(CircleShape)
            .padding(horizontal = 8.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has a null content description, so accessibility services skip it. The row's
        // spacedBy puts it 4dp from the text.
        if (leadingIcon != null) {
            Icon(
                painter = painterResource(leadingIcon),
                contentDescription = null
            )
        }
        Text(
            text = text,
            color = textColor,
            style = LocalTypography.current.textStyles.smTokens.bodyStyles.medium
        )
    }
}
