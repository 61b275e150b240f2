package app.designsystem.bubble

/**
 * Interactive color set for Bubble icon tinting.
 *
 * @param iconDefault The default icon tint color.
 * @param iconHovered The hovered icon tint color.
 * @param iconPressed The pressed icon tint color.
 * @constructor Creates an instance with the provided interactive icon color set.
 */
public class BubbleIconColors(
    public val iconDefault: BubbleInteractiveColor,
    unusedColor: BubbleInteractiveColor,
    public val iconHovered: BubbleInteractiveColor,
    public val iconPressed: BubbleInteractiveColor,
    unusedColor2: BubbleInteractiveColor,
    unusedColor3: BubbleInteractiveColor,
    unusedColor4: BubbleInteractiveColor,
    unusedColor5: BubbleInteractiveColor,
    unusedColor6: BubbleInteractiveColor,
    unusedColor7: BubbleInteractiveColor,
)
