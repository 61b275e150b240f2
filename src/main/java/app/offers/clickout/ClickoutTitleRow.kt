/*
 * Lays out an optional title and subtitle inside a flow row, each centred vertically, limited to
 * one line and ellipsised. The title's colour depends on whether a subtitle exists, and the
 * subtitle appears only alongside a title.
 */
package app.offers.clickout

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import app.theme.LocalLightColors
import app.theme.LocalTextTheme

@Composable
fun FlowRowScope.ClickoutTitleRow(
    title: String?,
    subtitle: String?
) {

    if (title != null) {
        Text(
            modifier = Modifier.align(Alignment.CenterVertically),
            text = title,
            color = if (subtitle == null) {
                // A title on its own uses the primary colour; when a subtitle is present it
                // switches to the accent colour.
                LocalLightColors.current.colors.primary
            } else {
                LocalLightColors.current.colors.accent
            }.defaultColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = LocalTextTheme.current.typography.heading.large.regular
        )
    }

    if (subtitle != null) {
        // A subtitle without a title is dropped, so title = null with subtitle = "x" renders
        // nothing at all.
        if (title != null) {
            // Uses the small strong body style with its weight reset to Normal, in the secondary
            // colour.
            Text(
                modifier = Modifier.align(Alignment.CenterVertically),
                text = subtitle,
                color = LocalLightColors.current.colors.secondary.defaultColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = LocalTextTheme.current.typography.body.small.strong.copy(fontWeight = FontWeight.Normal)
            )
        }
    }

}
