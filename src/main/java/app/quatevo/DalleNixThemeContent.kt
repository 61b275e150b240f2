/*
 * Wraps the coupon card action content in AppTheme before rendering.
 */
package app.quatevo

import androidx.compose.runtime.Composable
import app.designsystem.bubble.AppTheme

@Composable
internal fun DalleNixThemeContent(
    model: DalleNixEpoxyModel
) = AppTheme {
    DalleNixContent(
            model = model
    )
}
