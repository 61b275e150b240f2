package app.theme

import account.phonenumber.ui.FourProviders
import installation.Surfaces
import spacing.Spacer

/**
 * Bundles the theme's style objects; [spacing] is accepted but not kept
 */
class StyleBundle(
    val colors: FourProviders,
    val shapes: ScaledTextStyles,
    val typography: LazyComponentProvider,
    val dimensions: Surfaces,
    spacing: Spacer
)
