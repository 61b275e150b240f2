package app.designsystem.bubble

/**
 * Interactive color set for Bubble container elements.
 *
 * @param containerDefault The default container background color.
 * @param containerHovered The hovered container background color.
 * @param containerPressed The pressed container background color.
 * @param containerDisabled The disabled container background color.
 * @constructor Creates an instance with the provided interactive container color set.
 */
public class BubbleContainerColors(
    public val containerDefault: BubbleInteractiveColor,
    unusedColor: BubbleInteractiveColor,
    public val containerHovered: BubbleInteractiveColor,
    unusedColor2: BubbleInteractiveColor,
    public val containerPressed: BubbleInteractiveColor,
    unusedColor3: BubbleInteractiveColor,
    unusedColor4: BubbleInteractiveColor,
    public val containerDisabled: BubbleInteractiveColor,
    unusedColor5: BubbleInteractiveColor,
    unusedColor6: BubbleInteractiveColor,
    unusedColor7: BubbleInteractiveColor,
    unusedColor8: BubbleInteractiveColor,
    unusedColor9: BubbleInteractiveColor,
)
