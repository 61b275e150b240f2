package app.theme

/**
 * Container for typographic settings
 */
class TextTheme(
    val typography: Typography,
    val fontWeights: FontWeightStyles
)
