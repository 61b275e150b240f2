/*
 * Shows a single line of text in a Material3 badge with rounded corners, using the theme's small
 * regular label style.
 */
package app.offer.ui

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
import app.theme.TextThemeDefaults

@Composable
internal fun TextBadge(
    text: String,
    textColor: Color,
    backgroundColor: Color,
    modifier: Modifier,
) {
    // RoundedCornerShape(32) sets a corner radius of 32 percent of the shorter side. The text
    // color is passed as contentColor and again on Text directly. maxLines 1 with Ellipsis cuts
    // long labels to a single line.
    Badge(
        modifier = modifier.clip(RoundedCornerShape(32)),
        containerColor = backgroundColor,
        contentColor = textColor,
        content = {
            Text(
                text = text,
                style = TextThemeDefaults.currentTextTheme().text.label.small.regular,
                modifier = Modifier.padding(
                    horizontal = 4.dp,
                    vertical = 2.dp,
                ),
                color = textColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        },
    )
}
