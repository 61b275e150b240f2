/*
 * Draws a full-width list row that can be tapped, with an optional leading icon, a title, an
 * optional faded subtitle and an optional trailing icon. Both texts are resolved through
 * resolveText against the current LocalContext resources. Taps anywhere on the outer row go to
 * onClick. The inner rows only lay things out, splitting the width between the text block and the
 * trailing icon by weight.
 */
package app.ui.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.util.resolveText
import app.imagery.ArgedString
import de.belnoza.belnoza.R
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.draw.alpha

@Composable
fun ClickableListItem(
    title: ArgedString,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    subtitle: ArgedString? = null,
    singleLine: Boolean = true,
    subtitleSingleLine: Boolean = false,
    iconResId: Int? = null,
    iconTintResId: Int? = R.color.app_content_secondary,
    trailingIconResId: Int? = null,
    trailingIconTintResId: Int = R.color.app_content_secondary,
) {
    val resources = LocalContext.current.resources

    // The clickable sits outside the 16 dp padding, so the padded margin also counts as tap area.
    Row(
        modifier = modifier.fillMaxWidth().clickable { onClick() },
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Together with weight 1.2 on the trailing icon, this gives the text block 88% of the
            // row's width. Without a trailing icon it is the only weighted child and takes the
            // whole row.
            Row(
                modifier = Modifier.weight(8.8f),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                if (iconResId != null) {
                    Icon(
                        painter = painterResource(id = iconResId!!),
                        contentDescription = null,
                        modifier = Modifier.padding(end = 28.dp),
                        tint = if (iconTintResId == null) Color.Unspecified else colorResource(iconTintResId)
                    )
                }
                Column {
                    Text(
                        text = title.resolveText(resources),
                        overflow = if (singleLine) TextOverflow.Ellipsis else TextOverflow.Clip,
                        maxLines = if (singleLine) 1 else Int.MAX_VALUE,
                        style = MaterialTheme.typography.body1,
                    )
                    if (subtitle != null) {
                        // Higher alpha when the content color's brightness matches the theme's
                        val textColor = LocalContentColor.current
                        // Example: in a light theme with black content (luminance 0), 0 is not
                        // above 0.5, so the flag is false and the subtitle draws at 0.6. White
                        // content in a dark theme also gives 0.6. A light color in a light theme
                        // gives 0.74.
                        val alpha = if (MaterialTheme.colors.isLight)
                            textColor.luminance() > .5f else textColor.luminance() < .5f
                        Text(
                            text = subtitle.resolveText(resources),
                            modifier = Modifier.alpha(alpha = if (alpha) 0.74f else 0.6f),
                            overflow = if (subtitleSingleLine) TextOverflow.Ellipsis else TextOverflow.Clip,
                            maxLines = if (subtitleSingleLine) 1 else Int.MAX_VALUE,
                            style = MaterialTheme.typography.body2,
                        )
                    }
                }
            }
            if (trailingIconResId != null) {
                Icon(
                    painter = painterResource(id = trailingIconResId),
                    contentDescription = null,
                    modifier = Modifier.padding(start = 16.dp).weight(1.2f, fill = false),
                    tint = colorResource(trailingIconTintResId),
                )
            }
        }
    }
}
