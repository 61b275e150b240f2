package app.designsystem.bubble

/**
 * Groups the Bubble color palettes.
 *
 * @param containerColors Background colors for container elements.
 * @param iconColors Tinting colors for icons.
 * @param textColors Foreground colors for text elements.
 * @param borderColors Stroke colors for bordered elements.
 * @param analyticsComponentFactory Not stored.
 * @constructor Creates an instance with the provided container, icon, text, and border color palettes.
 */
public class BubbleTheme(
    public val containerColors: BubbleContainerColors,
    public val iconColors: BubbleIconColors,
    public val textColors: BubbleColorSet,
    public val borderColors: BubbleBorderColors,
    analyticsComponentFactory: AnalyticsComponentFactory,
) {
}
