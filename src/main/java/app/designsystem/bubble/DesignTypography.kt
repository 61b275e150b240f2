package app.designsystem.bubble

/**
 * A bundle of typography definitions combining a size-based type scale
 * with text style families for Bubble design system components.
 *
 * @param typeScale Bubble type scale.
 * @param textStyles Bubble text style families.
 * @constructor Creates a design typography from the provided type scale and text styles.
 */
public class DesignTypography(
    public val typeScale: TypographyScale,
    public val textStyles: TextStyleSet,
)
