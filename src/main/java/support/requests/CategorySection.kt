/*
 * Draws one support category as a vertically scrolling column. It shows the title, then an
 * optional faded description, then one clickable row for each request, then a bottom spacer. How
 * much the description is faded depends on the theme and the luminance of the current content
 * color.
 */
package support.requests

import kotlinx.collections.immutable.ImmutableList

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.unit.dp

import app.ui.compose.ClickableListItem
import app.imagery.plainText

/**
 * Holds no state of its own. Clicking a row calls that item's own onClick.
 */
@Composable
internal fun CategorySection(
    categoryTitle: String,
    categoryDescription: String?,
    requests: ImmutableList<SupportRequestItem>,
    modifier: Modifier = Modifier
) {
    // The column scrolls by itself, so it must not sit inside another vertical scroll that gives
    // it unbounded height.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = categoryTitle,
            style = MaterialTheme.typography.h4,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp)
        )
        // Skipped when the description is null. An empty string still draws a padded, empty Text.
        categoryDescription?.let {
            // Medium emphasis alpha, chosen from the theme and the content color's luminance
            val contentColor = LocalContentColor.current
            // For example, black content (luminance 0) in a light theme gives false and alpha 0.6.
            // The same content in a dark theme gives true and alpha 0.74.
            val highContrast = if (MaterialTheme.colors.isLight) {
                contentColor.luminance() > 0.5
            } else {
                contentColor.luminance() < 0.5
            }
            Text(
                text = categoryDescription,
                style = MaterialTheme.typography.body2,
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 8.dp)
                    .alpha(if (highContrast) 0.74f else 0.6f)
            )
        }

        // Destructuring relies on the order of SupportRequestItem's constructor properties: first
        // title, then onClick.
        for ((title, onClick) in requests) {
            // Raw drawable and color resource ids
            ClickableListItem(
                title = title.plainText(),
                onClick = onClick,
                trailingIconResId = 2131231276,
                trailingIconTintResId = 2131099930
            )
        }

        // Vertical padding of 8dp on an empty Spacer leaves 16dp of blank space below the last
        // row.
        Spacer(Modifier.padding(vertical = 8.dp))
    }
}
