package app.theme

/**
 * Keeps three of the given colors; the other arguments are not kept
 */
class ScaledTextStyles(
    val tertiary: BubbleUiInteractiveColor,
    secondary: BubbleUiInteractiveColor,
    val quaternary: BubbleUiInteractiveColor,
    val grande: BubbleUiInteractiveColor,
    small: BubbleUiInteractiveColor,
    caption: BubbleUiInteractiveColor,
    vastFilled: BubbleUiInteractiveColor,
    vastText: BubbleUiInteractiveColor,
    vastOutline: BubbleUiInteractiveColor,
    iconFilledHeader: BubbleUiInteractiveColor
)
