/*
 * Draws the back-arrow drawable as an icon tinted with the theme's onSurface color, with no
 * content description for accessibility services.
 */
package app.licenses

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import de.belnoza.belnoza.R

@Composable
internal fun BackButtonContent() {
    Icon(
        painter = painterResource(R.drawable.ic_navigation_arrow_back),
        contentDescription = null,
        tint = MaterialTheme.colors.onSurface,
    )
}
