/*
 * Draws a coloured surface that holds an icon and a points label side by side, with the caller
 * choosing the icon, the text colour and the background.
 */
package settings.achievement

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/**
 * A badge showing an icon next to the given [points], prefixed with a plus sign and drawn in [color].
 */
@Composable
private fun PointsBadge(
  @DrawableRes iconResId: Int,
  points: Long,
  color: Color,
  backgroundColor: Color,
) {
  // Only the background is set here; the label's colour comes from color, not from the surface's
  // content colour.
  Surface(color = backgroundColor) {
    // Top alignment keeps the icon and the text flush with the top edge when their heights differ.
    Row(
      modifier = Modifier.padding(vertical = 8.dp, horizontal = 16.dp),
      horizontalArrangement = Arrangement.spacedBy(16.dp),
      verticalAlignment = Alignment.Top,
    ) {
      // The icon is decorative: with a null content description, accessibility services leave it
      // out and announce only the number.
      Image(
        painter = painterResource(id = iconResId),
        contentDescription = null,
      )
      // For example, 120 shows as "+120" and 0 shows as "+0".
      Text(
        text = "+$points",
        color = color,
      )
    }
  }
}
