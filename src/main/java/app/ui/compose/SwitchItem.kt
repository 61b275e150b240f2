/*
 * Draws a full-width settings row with an optional leading icon tinted in the secondary color, a
 * one-line title, an optional faded subtitle and a Switch at the end. The caller owns the checked
 * state: tapping the row calls onToggleSwitch with the opposite of checked, and the Switch only
 * shows the value passed back in. Title and subtitle are resolved through resolveText with the
 * current LocalContext resources.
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
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.imagery.ArgedString
import de.belnoza.belnoza.R
import app.ui.util.resolveText
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.draw.alpha

@Composable
fun SwitchItem(
    item: ArgedString.Resource,
    checked: Boolean,
    onToggleSwitch: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    subtitle: ArgedString? = null,
    iconResId: Int? = null,
    extraFlags: Int,
) {
    val resources = LocalContext.current.resources
    Column(
        modifier = modifier.fillMaxWidth(),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().clickable { onToggleSwitch(!checked) },
        ) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Row(
                    modifier = Modifier.weight(8.8f),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    if (iconResId != null) {
                        Icon(
                            painter = painterResource(iconResId),
                            contentDescription = null,
                            modifier = Modifier.padding(end = 28.dp),
                            tint = colorResource(R.color.app_content_secondary),
                        )
                    }
                    Column {
                        Text(
                            text = item.resolveText(resources),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.body1,
                        )
                        if (subtitle != null) {
                            // Higher alpha when the content color's brightness matches the theme's
                            val textColor = LocalContentColor.current
                            // This follows the same rule as the list item. A light theme with dark
                            // content gives false and alpha 0.6. A light content color in a light
                            // theme gives 0.74.
                            val alpha = if (MaterialTheme.colors.isLight)
                                textColor.luminance() > .5f else textColor.luminance() < .5f
                            // No maxLines or overflow is set here, so the subtitle wraps to as
                            // many lines as it needs, unlike the one-line ellipsized title.
                            Text(
                                text = subtitle.resolveText(resources),
                                modifier = Modifier.alpha(alpha = if (alpha) 0.74f else 0.6f),
                                style = MaterialTheme.typography.body2,
                            )
                        }
                    }
                }
                Switch(
                    checked = checked,
                    onCheckedChange = null
                )
            }
        }
    }
}
