/*
 * Both calls pass black content with lightTheme set to true, so the ripple colour and alpha ignore
 * the real content colour and the current theme.
 */
package ui.ripple

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Default [RippleTheme] for a light theme.
 */
object DefaultRippleTheme : RippleTheme {

    @Composable
    override fun defaultColor(): Color {
        return RippleTheme.defaultRippleColor(
            Color.Black,
            lightTheme = true
        )
    }

    @Composable
    override fun rippleAlpha(): RippleAlpha {
        return RippleTheme.defaultRippleAlpha(
            Color.Black,
            lightTheme = true
        )
    }
}
