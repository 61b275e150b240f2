/*
 * Draws a rounded, colored, padded card with an optional icon at the top left and a title stacked
 * above content to its right. Unless a color is passed, the background color is picked from the
 * dark palette's text colors according to ContentColor. A SubcomposeLayout measures the icon
 * first, because its width sets the start offset and the width left for the title and content. The
 * title and content are wrapped in heading and body text styles before they are measured.
 */
package app.scaffold

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.theme.LocalSpacing

@Composable
fun Scaffold(
    modifier: Modifier,
    contentColor: ContentColor = ContentColor.DEFAULT,
    color: Color = when (contentColor) {
        ContentColor.DEFAULT -> AppColors.LocalDarkColors.current.textColors.regular
        ContentColor.DULL -> AppColors.LocalDarkColors.current.textColors.dull
        ContentColor.NON_CONTRAST -> AppColors.LocalDarkColors.current.textColors.nonContrast
        ContentColor.INVERTED -> AppColors.LocalDarkColors.current.textColors.inverted
    },
    icon: @Composable () -> Unit = {},
    title: @Composable () -> Unit = {},
    content: @Composable () -> Unit = {},
) {

    val spacing = LocalSpacing.current

    val shape = RoundedCornerShape(spacing.medium)

    // Padding is applied after background and clip, so the 16 dp inset falls inside the colored
    // rounded shape.
    val modifier = modifier
        .background(color = color, shape = shape)
        .clip(shape)
        .padding(16.dp)

    // The policy is rebuilt only when one of the three slot lambdas changes identity.
    val measurePolicy = remember<SubcomposeMeasureScope.(Constraints) -> MeasureResult>(icon, title, content) {
        { c: Constraints ->

            val iconPlaceables = subcompose(ScaffoldSlot.Icon, icon)
                .map { it.measure(c.copy(minWidth = 0)) }

            val iconWidth = iconPlaceables.maxOfOrNull { it.width } ?: 0
            // For example, a 24 px icon with 8 dp at density 2 gives 24 + 16 = 40 px, and no icon
            // gives 0.
            val startPadding = if (iconPlaceables.isNotEmpty()) IconSpacing.roundToPx() + iconWidth else 0

            // The title and content get the maximum width minus the icon column, with no minimum
            // width.
            val titlePlaceables = subcompose(ScaffoldSlot.Title, TitleStyleLambda(title))
                .map { it.measure(c.copy(minWidth = 0, maxWidth = c.maxWidth - startPadding)) }

            val contentPlaceables = subcompose(ScaffoldSlot.Content, ContentSlotLambda(content))
                .map { it.measure(c.copy(minWidth = 0, maxWidth = c.maxWidth - startPadding)) }

            // The gap is used only when both the title and the content emitted something.
            val gap = if (titlePlaceables.isNotEmpty() && contentPlaceables.isNotEmpty())
                ContentSpacing.roundToPx()
            else 0

            val textWidth = maxOf(
                titlePlaceables.maxOfOrNull { it.width } ?: 0,
                contentPlaceables.maxOfOrNull { it.width } ?: 0
            )

            // The width covers the icon column plus the wider text block, but is never below the
            // incoming minimum.
            val width = maxOf(startPadding + textWidth, c.minWidth)

            // The height is the taller of the icon and the text column. For example, an icon of
            // 48, a title of 20, content of 30 and a gap of 16 give 66.
            val height = maxOf(
                iconPlaceables.maxOfOrNull { it.height } ?: 0,
                (titlePlaceables.maxOfOrNull { it.height } ?: 0) +
                        (contentPlaceables.maxOfOrNull { it.height } ?: 0) +
                        gap
            )

            layout(width, height) {

                var y = 0

                // ICON
                iconPlaceables.forEach { it.place(0, 0) }

                // TITLE
                titlePlaceables.forEach {
                    it.place(startPadding, y)
                    y += it.height
                }

                // GAP
                if (gap > 0 && titlePlaceables.isNotEmpty() && contentPlaceables.isNotEmpty()) {
                    y += gap
                }

                // CONTENT
                contentPlaceables.forEach {
                    it.place(startPadding, y)
                    y += it.height
                }
            }
        }
    }

    SubcomposeLayout(
        modifier = modifier,
        measurePolicy = measurePolicy
    )
}

private val IconSpacing = 8.dp
private val ContentSpacing = IconSpacing

/**
 * Distinct keys keep each slot in its own subcomposition across measure passes.
 */
private enum class ScaffoldSlot {
    Icon,
    Title,
    Content
}
