package app.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import palette.ContrastColor

object BubbleTextComposables {

    /**
     * Converts the ARGB values to colors and calls [BubbleTextColored];
     * [secondary] and [tertiary] are not used.
     */
    @Composable
    fun BubbleTextSized(
        size: Int,
        primary: Int?,
        secondary: Int?,
        tertiary: Int?,
        content: @Composable () -> Unit
    ) {
        // Color(Int) reads each value as ARGB, so size becomes the primary color and primary the
        // onPrimary color. Pressed and error stay null so they are derived.
        BubbleTextColored(
            Color(size),
            primary?.let { Color(it) },
            null,
            null,
            content
        )
    }

    /**
     * Renders [content] in a [MaterialTheme] whose primary colors are [color] and whose
     * secondary colors are [pressed] (or [color]). Content colors that are not given
     * are derived from their background colors.
     */
    @Composable
    fun BubbleTextColored(
        color: Color,
        hovered: Color?,
        pressed: Color?,
        error: Color?,
        content: @Composable () -> Unit
    ) {
        val hoveredColor = hovered ?: Color(ContrastColor.of(color.toArgb()).argb)
        val pressedColor = pressed ?: color
        // Falls back to a contrast of pressed, else to hoveredColor. With pressed null, secondary
        // equals color and onSecondary equals hoveredColor, matching the primary pair.
        val errorColor = error
            ?: pressed?.let { Color(ContrastColor.of(it.toArgb()).argb) }
            ?: hoveredColor

        // Copies the enclosing theme's colors, so only these six change; typography and shapes
        // pass through as they are.
        MaterialTheme(
            colors = MaterialTheme.colors.copy(
                primary = color,
                primaryVariant = color,
                secondary = pressedColor,
                secondaryVariant = pressedColor,
                onPrimary = hoveredColor,
                onSecondary = errorColor
            ),
            typography = MaterialTheme.typography,
            shapes = MaterialTheme.shapes,
            content = content
        )
    }
}
