package app.designsystem.bubble

/**
 * Interactive border color set for Bubble components.
 *
 * @param borderDefault The default border color.
 * @constructor Creates an instance with the provided interactive border color set.
 */
public class BubbleBorderColors(
    public val borderDefault: BubbleInteractiveColor,
    unusedColor: BubbleInteractiveColor,
    unusedColor2: BubbleInteractiveColor,
    unusedColor3: BubbleInteractiveColor,
)
