package app.designsystem.bubble

import androidx.compose.ui.graphics.Color

/**
 * A set of colors representing the different interactive states of a Bubble component.
 *
 * @property default The default color.
 * @property loading The color applied while loading.
 * @property pressed The color applied when pressed.
 * @property disabled The color applied when disabled.
 * @constructor Creates an instance with the provided interactive colors.
 */
public data class BubbleInteractiveColor(
    public val default: Color,
    public val loading: Color,
    public val pressed: Color,
    public val disabled: Color,
)
