/*
 * Draws one icon from a fixed drawable resource, tinted with the current dark colour set's icon
 * tint.
 */
package app.shutdown

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.theme.AppColors

/**
 * This is a lambda value rather than a function, and its null content description marks the icon
 * as decorative.
 */
public val FarewellWall: @Composable () -> Unit = {
  Icon(
    painter = painterResource(id = 2131231504),
    contentDescription = null,
    tint = AppColors.LocalDarkColors.current.colors.iconTint,
  )
}
