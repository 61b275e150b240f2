/*
 * Shares one composable lambda drawing a fixed icon tinted with the theme's interactive default
 * color, which must be a BubbleInteractiveColor or the cast throws.
 */
package talsano

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.theme.BubbleInteractiveColor
import app.theme.LocalLightColors

object PelreVexSingletons {
    val textLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(2131231283),
            contentDescription = null,
            tint = (LocalLightColors.current.colors.interactive as BubbleInteractiveColor).defaultColor,
        )
    }
}
