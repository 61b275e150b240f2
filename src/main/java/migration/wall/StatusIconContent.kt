/*
 * Shows a card icon tinted with the theme's primary colour, picked from the StatusIconType
 * constant.
 */
package migration.wall

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.theme.AppColors

private class StatusIconContent(private val mode: StatusIconType) {
    @Composable
    fun drawIcon() {
        // Maps by ordinal, so reordering StatusIconType changes the icon: 0 is blue, 1 is green,
        // and any other ordinal throws NoWhenBranchMatchedException.
        val iconRes = when (mode.ordinal) {
            0 -> R.drawable.ic_card_blue
            1 -> R.drawable.ic_card_green
            else -> throw NoWhenBranchMatchedException()
        }
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            tint = AppColors.current.colors.primary
        )
    }
}
