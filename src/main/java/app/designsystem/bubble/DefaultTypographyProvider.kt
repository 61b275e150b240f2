package app.designsystem.bubble

/**
 * Supplies the default [DesignTypography] used as the fallback for [LocalTypography].
 */
public object DefaultTypographyProvider : Function0<DesignTypography> {
    /**
     * Builds a new typography on every call, coloring all text with the default theme's
     * containerDefault default color.
     */
    override fun invoke(): DesignTypography =
        DesignTypography(lightColors.containerColors.containerDefault.default)
}
