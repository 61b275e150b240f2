/*
 * Draws one full-width, 48 dp row that can be selected. The left side holds a radio button and the
 * start label, and the right side holds an optional end label and icon. The whole row takes the
 * click. The enabled flag marks the entry as selected: it bolds both labels and tints the icon
 * with the theme's primary colour.
 */
package app.ui.compose2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun ProductDetailSection(
    enabled: Boolean,
    onClick: () -> Unit,
    startText: String,
    endText: String? = null,
    iconRes: Int? = null
) {
    // SpaceBetween pushes the two inner rows to opposite edges, so the end text and icon sit flush
    // against the right side.
    Row(
        Modifier
            .fillMaxWidth()
            .height(48.dp)
            .clickable { onClick() },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The selected entry is drawn with full content alpha, the others dimmed.
        CompositionLocalProvider(LocalContentAlpha provides if (enabled) ContentAlpha.high else ContentAlpha.medium) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Passing null for onClick stops the radio button from handling taps itself. Taps
                // fall through to the row's clickable, so one handler serves the whole entry.
                RadioButton(selected = enabled, onClick = null, modifier = Modifier.padding(4.dp))
                // A null fontWeight keeps the inherited weight, so only the selected entry is
                // bold.
                Text(text = startText, fontWeight = if (enabled) FontWeight.Bold else null)
            }
            Row(
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // When endText is null nothing is drawn here. With no iconRes as well, the
                // right-hand row is empty.
                endText?.let { Text(text = it, fontWeight = if (enabled) FontWeight.Bold else null) }
                iconRes?.let {
                    Icon(
                        painter = painterResource(it),
                        contentDescription = null,
                        tint = if (enabled) {
                            MaterialTheme.colors.primary
                        } else {
                            // The unselected icon takes the alpha provided above instead of its
                            // colour's own alpha, so it dims like the text beside it.
                            LocalContentColor.current.copy(alpha = LocalContentAlpha.current)
                        }
                    )
                }
            }
        }
    }
}
