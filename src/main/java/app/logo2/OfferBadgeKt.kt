package app.logo2

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Badge
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.designsystem.bubble.LocalTypography

/**
 * Component that displays text inside a rounded-corner badge
 *
 * @param modifier Optional modifier
 * @param text Pre-localized text to display in the badge
 * @param textColor The color of the text
 * @param backgroundColor The background color of the badge
 */
@Composable
fun BadgeText(
    text: String,
    textColor: Color,
    backgroundColor: Color,
    modifier: Modifier = Modifier,
) {
    // Badge container with rounded corners
    Badge(
        modifier =
            modifier
                .clip(RoundedCornerShape(32.dp)),
        containerColor = backgroundColor,
        contentColor = textColor,
    ) {
        // Single-line text label
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = 4.dp, vertical = 2.dp),
            color = textColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = LocalTypography.current.compactTypography.labels.small.textStyle,
        )
    }
}
