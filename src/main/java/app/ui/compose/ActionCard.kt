/*
 * Draws a full-width tappable row with an optional leading icon, a title, an optional subtitle and
 * an optional trailing icon. Texts are resolved from LocalizedText against the current context's
 * resources. Three nested rows do the layout: an outer clickable row, a padded SpaceBetween row,
 * and a weighted row that keeps the trailing icon at the right edge.
 */
package app.ui.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import app.asset.LocalizedText
import app.support.resolve
import app.testing.currentTestTag

@Composable
fun showActionCard(
    title: LocalizedText,
    onClick: () -> Unit,
    modifier: Modifier = Modifier.Companion,
    subtitle: LocalizedText? = null,
    enabled: Boolean = true,
    subtitleEnabled: Boolean = false,
    icon: Int? = null,
    iconTint: Int? = de.belnoza.belnoza.R.color.color_primary,
    trailingIcon: Int? = null,
    accentColor: Int = de.belnoza.belnoza.R.color.color_primary,
) {
    // The click area covers the whole card, padding included, and onClick fires whatever enabled
    // is set to.
    val baseModifier = modifier.fillMaxWidth().clickable { onClick() }

    Row(modifier = baseModifier) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The weights split the width left after padding. With a trailing icon, this row gets
            // 8.8 of 10 shares (88%) and the icon at most 1.2 (12%). Without one, this row is the
            // only weighted child and takes it all.
            Row(
                modifier = Modifier.weight(8.8f, fill = true),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                icon?.let {
                    // A null iconTint gives Unspecified, so the icon keeps its own colors.
                    val tint = if (iconTint == null) Color.Companion.Unspecified else colorResource(iconTint)
                    Icon(
                        painter = painterResource(icon),
                        contentDescription = null,
                        modifier = Modifier.padding(end = 28.dp),
                        tint = tint,
                    )
                }
                Column {
                    // With enabled true the title is cut to one ellipsized line; with false it
                    // wraps without limit.
                    Text(
                        title.resolve(LocalContext.current.resources),
                        overflow = if (enabled) TextOverflow.Ellipsis else TextOverflow.Clip,
                        maxLines = if (enabled) 1 else Int.MAX_VALUE,
                        style = MaterialTheme.typography.body1,
                    )
                    // Here the default is the reverse: subtitleEnabled starts false, so the
                    // subtitle wraps fully.
                    subtitle?.let {
                        Text(
                            it.resolve(LocalContext.current.resources),
                            modifier = Modifier.testTag(currentTestTag()),
                            overflow = if (subtitleEnabled) TextOverflow.Ellipsis else TextOverflow.Clip,
                            maxLines = if (subtitleEnabled) 1 else Int.MAX_VALUE,
                            style = MaterialTheme.typography.body2,
                        )
                    }
                }
            }
            // The trailing icon is always tinted with accentColor.
            trailingIcon?.let {
                Icon(
                    painter = painterResource(it),
                    contentDescription = null,
                    modifier = Modifier.padding(start = 16.dp).weight(1.2f, fill = false),
                    tint = colorResource(accentColor),
                )
            }
        }
    }
}
