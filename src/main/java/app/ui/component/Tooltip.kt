/*
 * Draws a tooltip as one Canvas, holding a rounded rectangle plus a small triangular arrow, with a
 * Text laid over it in the same Box. The TooltipPosition picks the canvas height, how much of the
 * canvas the rectangle leaves for the arrow, where the arrow's tip lands, and the text's alignment
 * and padding. These branches must agree with each other whenever a position is added or changed.
 * Rectangle and arrow share one fill colour, so they read as a single shape. The text is capped at
 * two lines with an ellipsis, because the canvas has a fixed height and does not grow with it.
 */
package app.ui.component

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.designsystem.bubble.LocalTypography
import app.designsystem.bubble.localColors
import app.ui.component.TooltipPosition.BOTTOM_CENTER
import app.ui.component.TooltipPosition.BOTTOM_END
import app.ui.component.TooltipPosition.BOTTOM_START
import app.ui.component.TooltipPosition.CENTER_END
import app.ui.component.TooltipPosition.CENTER_START
import app.ui.component.TooltipPosition.TOP_CENTER
import app.ui.component.TooltipPosition.TOP_END
import app.ui.component.TooltipPosition.TOP_START

// Size of the tooltip's arrow
val arrowSize = 8.dp


/**
 * Callers set width and placement through modifier, while the Canvas fixes the height at 64dp or
 * 72dp, so long text never enlarges the bubble.
 */
@Composable
fun Tooltip(
    text: String,
    position: TooltipPosition,
    modifier: Modifier = Modifier
) {
    Box(modifier = modifier) {
        val allColor = localColors.current.containerColors.containerDefault.default
        Canvas(
            modifier = Modifier
                // Full width; taller when the arrow sits above or below the rectangle
                .fillMaxWidth()
                .height(
                    (if (!position.isStart() && !position.isEnd())
                        64.dp
                    else 72.dp),
                )
        ) {
            // Draw the rectangle leaving out the extra space taken by the arrow
            val arrowLen = arrowSize.toPx()
            // Example at density 1 with a 200dp-wide canvas: when neither isStart() nor isEnd()
            // holds, the canvas is 64dp high and the rectangle 192x64, leaving an 8dp strip at the
            // side. Otherwise the canvas is 72dp high and the rectangle 200x64, leaving an 8dp
            // band above or below.
            val rectSize = Size(
                (if (!position.isStart() && !position.isEnd()) size.width - arrowLen else size.width),
                (if (!position.isStart() && !position.isEnd()) size.height else size.height - arrowLen))
            // The rectangle is shifted right by the arrow length only for CENTER_START, and down
            // only when isStart() holds. In every other case it starts at the canvas origin, so
            // the spare strip falls on the right or bottom.
            val topStart = Offset(if (position == CENTER_START) arrowLen else 0f, if (position.isStart()) arrowLen else 0f)
            val radius = CornerRadius(8.dp.toPx())
            drawRoundRect(allColor, topStart, rectSize, radius)
            // Position of the arrow's tip within the canvas
            val lineStart = when(position) {
                // START and END tips sit 20dp in from the edge, so the arrow's base, arrowLen to
                // each side, stays clear of the 8dp corner radius; with arrowLen 8 the base spans
                // 12dp to 28dp.
                TOP_START, BOTTOM_START -> 20.dp.toPx()
                TOP_CENTER, BOTTOM_CENTER -> size.width / 2
                TOP_END, BOTTOM_END -> size.width - 20.dp.toPx()
                CENTER_START -> 0.0f
                CENTER_END -> size.width
            }
            val lineY = when(position) {
                TOP_START, TOP_CENTER, TOP_END -> 0.0f
                CENTER_START, CENTER_END -> size.height / 2
                BOTTOM_START, BOTTOM_CENTER, BOTTOM_END -> size.height
            }
            when (position) {
                // Each triangle starts at the tip on the canvas edge and runs arrowLen back into
                // the canvas. For TOP_CENTER on a 200dp canvas the points are (100,0), (108,8) and
                // (92,8), pointing up.
                TOP_START, TOP_CENTER, TOP_END -> Path().apply {
                    moveTo(lineStart, lineY)
                    lineTo(lineStart + arrowLen, lineY + arrowLen)
                    lineTo(lineStart - arrowLen, lineY + arrowLen)
                    close()
                }.let { drawPath(it, allColor) }
                // The side arrows use a vertical base twice arrowLen long, centred on lineY at
                // half the canvas height; this one points left, CENTER_END points right.
                CENTER_START -> Path().apply {
                    moveTo(lineStart, lineY)
                    lineTo(lineStart + arrowLen, lineY + arrowLen)
                    lineTo(lineStart + arrowLen, lineY - arrowLen)
                    close()
                }.let { drawPath(it, allColor) }
                CENTER_END -> Path().apply {
                    moveTo(lineStart, lineY)
                    lineTo(lineStart - arrowLen, lineY - arrowLen)
                    lineTo(lineStart - arrowLen, lineY + arrowLen)
                    close()
                }.let { drawPath(it, allColor) }
                BOTTOM_START, BOTTOM_CENTER, BOTTOM_END -> Path().apply {
                    moveTo(lineStart, lineY)
                    lineTo(lineStart - arrowLen, lineY - arrowLen)
                    lineTo(lineStart + arrowLen, lineY - arrowLen)
                    close()
                }.let { drawPath(it, allColor) }
            }
        }
        // Only the two centred positions centre the text box; the rest place it at the vertical
        // middle of the start edge.
        val rectOffset = when (position) {
            TOP_CENTER, BOTTOM_CENTER -> Alignment.Center
            else -> Alignment.CenterStart
        }
        // Padding keeps the text inside the rectangle and clear of the arrow
        val centerOffset = if (position == CENTER_START) 24.dp else 16.dp
        // Start padding is 24dp for CENTER_START, which is 16dp plus the 8dp arrow, and end
        // padding is 24dp for CENTER_END. Top and bottom padding of arrowSize follow isStart() and
        // isEnd(), matching the rectangle's offset.
        Text(
            text,
            modifier = Modifier
                .align(rectOffset)
                .padding(
                    start = centerOffset,
                    top = arrowSize.takeIf { position.isStart() } ?: 0.dp,
                    end = if (position == CENTER_END) 24.dp else 16.dp,
                    bottom = arrowSize.takeIf { position.isEnd() } ?: 0.dp
                ),
            color = localColors.current.textColors.baseColor.default,
            textAlign = if (position == TOP_CENTER || position == BOTTOM_CENTER) TextAlign.Center else TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = LocalTypography.current.textStyles.smTokens.bodyStyles.medium
        )
    }
}
