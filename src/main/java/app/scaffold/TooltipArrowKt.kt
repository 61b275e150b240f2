/*
 * Draws a tooltip as a Canvas bubble with a triangular tail, with a text call laid over it in a
 * Box. The arrowPosition value steers each step: it picks the Canvas height, shrinks and shifts
 * the rounded rectangle so the tail has room on one side, puts the tail tip on an edge and points
 * the triangle, then sets the text's alignment and padding. Colors and text style come from
 * composition locals, and the tail is filled with the bubble color so both shapes read as one.
 */
package app.scaffold

import W.f4_2
import app.theme.AppColors
import app.theme.TextThemeDefaults
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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

/** Size of the triangular tail drawn next to the bubble. */
val arrowSize = 8.dp

/**
 * Tooltip bubble: a rounded rectangle with a triangular tail at [arrowPosition],
 * and [text] drawn on top of it.
 */
@Composable
fun TooltipWithArrow(
    text: String,
    arrowPosition: Action,
    modifier: Modifier = Modifier
) {
    val bubbleColor = AppColors.LocalLightColors.current
        .typography
        .bubble
        .defaultColor

    val textColor = AppColors.LocalLightColors.current
        .colors
        .text
        .defaultColor

    val textStyle = TextThemeDefaults.LocalTextTheme.current
        .fontWeights
        .body
        .regular
        .style

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {

        // With the tail above or below, the Canvas is 72dp, and 72dp minus the 8dp tail leaves the
        // same 64dp body that a side tail gets from a 64dp Canvas.
        Canvas(
            modifier = Modifier
                .fillMaxWidth()
                .height(
                    height = if (
                        arrowPosition.isTop() ||
                        arrowPosition.isBottom()
                    ) 72.dp
                    else 64.dp
                )
        ) {

            val cornerRadius = CornerRadius(
                x = 8f.dp.toPx(),
                y = 8f.dp.toPx()
            )

            // The tail takes its room from the side it is drawn on
            val bubbleSize = Size(
                width = if (arrowPosition.isTop() || arrowPosition.isBottom()) {
                    // Example: a bottom tail on a W by 72dp Canvas gives a W by 64dp body, while a
                    // CENTER_END tail on a W by 64dp Canvas gives a (W - 8dp) by 64dp body.
                    size.width
                } else size.width - arrowSize.toPx(),
                height = if (arrowPosition.isTop() || arrowPosition.isBottom()) {
                    size.height - arrowSize.toPx()
                } else size.height
            )

            // Only a left tail or a top tail pushes the body away from the origin by arrowSize; a
            // right or bottom tail takes its room at the far edge, so the body stays at 0.
            val offset = Offset(
                x = if (arrowPosition == Action.CENTER_START) arrowSize.toPx() else 0f,
                y = if (arrowPosition.isTop()) arrowSize.toPx() else 0f
            )

            drawRoundRect(
                color = bubbleColor,
                topLeft = offset,
                size = bubbleSize,
                cornerRadius = cornerRadius
            )

            // The start and end tips sit 20dp in from the edge, so the 16dp-wide base spans 12dp
            // to 28dp and stays clear of the 8dp rounded corner.
            val arrowX = when (arrowPosition) {
                Action.BOTTOM_START,
                Action.TOP_START -> 20f.dp.toPx()

                Action.BOTTOM_CENTER,
                Action.TOP_CENTER -> size.width / 2

                Action.BOTTOM_END,
                Action.TOP_END -> size.width - 20f.dp.toPx()

                Action.CENTER_START -> 0f
                Action.CENTER_END -> size.width
            }

            // The tip lies on the Canvas border, exactly arrowSize beyond the body edge worked out
            // above, so the triangle's base meets the body.
            val arrowY = when (arrowPosition) {
                Action.TOP_START,
                Action.TOP_CENTER,
                Action.TOP_END -> 0f

                Action.CENTER_START,
                Action.CENTER_END -> size.height / 2

                Action.BOTTOM_START,
                Action.BOTTOM_CENTER,
                Action.BOTTOM_END -> size.height
            }

            // Each branch draws a triangle from the tip back toward the body: its base corners are
            // arrowSize away along the tail's axis and plus or minus arrowSize across it, which
            // gives a tail 16dp wide and 8dp deep.
            when (arrowPosition) {
                Action.TOP_START,
                Action.TOP_CENTER,
                Action.TOP_END -> {
                    // The base at y = arrowSize lies on the body's top edge, which the offset
                    // moved down by the same amount.
                    val arrow = Path().apply {
                        moveTo(arrowX, arrowY)
                        lineTo(
                            x = arrowX + arrowSize.toPx(),
                            y = arrowY + arrowSize.toPx()
                        )
                        lineTo(
                            x = arrowX - arrowSize.toPx(),
                            y = arrowY + arrowSize.toPx()
                        )
                        close()
                    }
                    drawPath(
                        path = arrow,
                        color = bubbleColor
                    )
                }

                Action.BOTTOM_START,
                Action.BOTTOM_CENTER,
                Action.BOTTOM_END -> {
                    // The base at height - arrowSize is where the shortened body ends.
                    val arrow = Path().apply {
                        moveTo(arrowX, arrowY)
                        lineTo(
                            x = arrowX - arrowSize.toPx(),
                            y = arrowY - arrowSize.toPx()
                        )
                        lineTo(
                            x = arrowX + arrowSize.toPx(),
                            y = arrowY - arrowSize.toPx()
                        )
                        close()
                    }
                    drawPath(
                        path = arrow,
                        color = bubbleColor
                    )
                }

                Action.CENTER_START -> {
                    // The base at x = arrowSize matches the body's left offset.
                    val arrow = Path().apply {
                        moveTo(arrowX, arrowY)
                        lineTo(
                            x = arrowX + arrowSize.toPx(),
                            y = arrowY + arrowSize.toPx()
                        )
                        lineTo(
                            x = arrowX + arrowSize.toPx(),
                            y = arrowY - arrowSize.toPx()
                        )
                        close()
                    }
                    drawPath(
                        path = arrow,
                        color = bubbleColor
                    )
                }

                Action.CENTER_END -> {
                    // The base at width - arrowSize matches the right edge of the narrowed body.
                    val arrow = Path().apply {
                        moveTo(arrowX, arrowY)
                        lineTo(
                            x = arrowX - arrowSize.toPx(),
                            y = arrowY - arrowSize.toPx()
                        )
                        lineTo(
                            x = arrowX - arrowSize.toPx(),
                            y = arrowY + arrowSize.toPx()
                        )
                        close()
                    }
                    drawPath(
                        path = arrow,
                        color = bubbleColor
                    )
                }
            }
        }

        // Padding keeps the text inside the body rather than the whole Canvas: a side tail adds
        // its 8dp to the usual 16dp to make 24dp, and a top or bottom tail adds arrowSize on that
        // edge. Only the two CENTER-column positions are centered; all others align to the start.
        f4_2.b(
            text = text,
            modifier = Modifier
                .align(
                    if (
                        arrowPosition == Action.BOTTOM_CENTER ||
                        arrowPosition == Action.TOP_CENTER
                    ) Alignment.Center
                    else Alignment.CenterStart
                )
                .padding(
                    start = if (
                        arrowPosition == Action.CENTER_START
                    ) 24.dp else 16.dp,
                    top = if (
                        arrowPosition.isTop()
                    ) arrowSize else 0.dp,
                    end = if (
                        arrowPosition == Action.CENTER_END
                    ) 24.dp else 16.dp,
                    bottom = if (
                        arrowPosition.isBottom()
                    ) arrowSize else 0.dp
                ),
            color = textColor,
            textAlign = if (
                arrowPosition == Action.BOTTOM_CENTER ||
                arrowPosition == Action.TOP_CENTER
            ) TextAlign.Center else TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = textStyle
        )
    }
}
