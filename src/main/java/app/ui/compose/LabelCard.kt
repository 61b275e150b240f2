/*
 * Draws an outlined, rounded box with a small text label sitting on its top edge, like a titled
 * frame, with optional content inside.
 */
package app.ui.compose

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.LocalAppColors

@Composable
fun LabelCard(
    @StringRes textRes: Int, modifier: Modifier = Modifier, content: (@Composable () -> Unit)? = null
) {
    val borderColor = LocalAppColors.current.borderColors.primary.color

    // Children of the outer Box stack, so the label row is drawn on top of the bordered box.
    Box(modifier = modifier) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(top = 8.dp)
                .border(1.dp, borderColor, RoundedCornerShape(8.dp))
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(8.dp)
            ) {
                // With no content, the inner box is empty and the frame holds only its 8dp
                // padding.
                if (content != null) {
                    content()
                }
            }
        }

        // Label drawn over the top edge of the border
        Row(modifier = Modifier.padding(start = 12.dp)) {
            Text(
                stringResource(textRes),
                modifier = Modifier
                    .background(MaterialTheme.colors.background, RectangleShape)
                    .padding(start = 4.dp, end = 4.dp),
                color = borderColor,
                fontSize = 12.sp,
                style = MaterialTheme.typography.body2
            )
        }
    }
}
