package app.designsystem.bubble

import app.graphics.v0_2

/**
 * A set of colors representing the different interactive states of a Bubble component.
 *
 * @property default The default color.
 * @property hovered The color applied when hovered.
 * @property pressed The color applied when pressed.
 * @property disabled The color applied when disabled.
 * @constructor Creates an instance with the provided interactive colors.
 */
public data class BubbleInteractiveColor(
    public val default: v0_2,
    public val hovered: v0_2,
    public val pressed: v0_2,
    public val disabled: v0_2,
)
