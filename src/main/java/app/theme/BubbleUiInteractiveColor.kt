/*
 * Holds one color for each interaction state: default, hovered, pressed and disabled.
 */
package app.theme

import androidx.compose.ui.graphics.Color

data class BubbleUiInteractiveColor(
    val default: Color,
    val hovered: Color,
    val pressed: Color,
    val disabled: Color
)
