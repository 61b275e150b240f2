/*
 * Holds one shared composable lambda that draws the close icon with no content description, tinted
 * with the theme's default icon colour at composition time.
 */
package app.pelrevex

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import de.belnoza.belnoza.R
import app.designsystem.bubble.localColors

object PelreVexSingletons {
    val closeIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = (R.drawable.ic_klarna_close_20dp)),
            contentDescription = null,
            tint = localColors.current.iconColors.iconDefault.default,
        )
    }
}
