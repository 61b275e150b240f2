/*
 * Draws a padded row with a decorative icon, then a label and the given count side by side. The
 * label is dimmed to medium content alpha, while the count is drawn in the theme's onSurface
 * colour with the h5 style, so the number stands out.
 */
package app.achievement.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
fun AchievementCountHeader(count: Long) {
    Row(
        modifier = Modifier.padding(horizontal = 20.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The content description is null, so accessibility services skip the icon as decoration.
        Image(
            painter = painterResource(R.drawable.card_technology_icon),
            contentDescription = null
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The medium alpha applies only to the label inside this provider; the count Text sits
            // outside it and keeps full emphasis.
            CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                AchievementCountLabel()
            }
            // The Long is printed as plain digits with no grouping, so 12345 shows as "12345".
            Text(
                text = count.toString(),
                color = MaterialTheme.colors.onSurface,
                style = MaterialTheme.typography.h5
            )
        }
    }
}
