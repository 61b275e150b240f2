package app.designsystem.bubble

/**
 * A set of interactive colors for Bubble components.
 *
 * @param baseColor The base color.
 * @param hoveredColor The hovered value.
 * @param pressedColor The pressed value.
 * @param focusedColor The focused value.
 * @param disabledColor The disabled value.
 * @param selectedColor The selected value.
 * @param activeColor The active value.
 * @param inactiveColor The inactive value.
 * @param errorColor The error value.
 * @constructor Creates a set of interactive colors.
 */
public class BubbleColorSet(
    public val baseColor: BubbleInteractiveColor,
    public val hoveredColor: BubbleInteractiveColor,
    pressedColor: BubbleInteractiveColor,
    public val focusedColor: BubbleInteractiveColor,
    public val disabledColor: BubbleInteractiveColor,
    public val selectedColor: BubbleInteractiveColor,
    unusedColor: BubbleInteractiveColor,
    public val activeColor: BubbleInteractiveColor,
    unusedColor2: BubbleInteractiveColor,
    public val inactiveColor: BubbleInteractiveColor,
    unusedColor3: BubbleInteractiveColor,
    public val errorColor: BubbleInteractiveColor,
    unusedColor4: BubbleInteractiveColor,
    unusedColor5: BubbleInteractiveColor,
) {
    /**
     * Holds the constructor value unchanged, like the other colors. Arguments are positional and
     * the unnamed colors sit between the stored ones, so call sites must keep this exact order.
     */
    public val pressedColor: BubbleInteractiveColor = pressedColor
}
