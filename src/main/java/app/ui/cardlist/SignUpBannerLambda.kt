/*
 * Wraps the banner content in AppTheme, passing true as its first argument.
 */
package app.ui.cardlist

import androidx.compose.runtime.Composable
import app.designsystem.bubble.AppTheme

@Composable
fun SignUpBannerLambda(model: SignUpBannerModel) {
    AppTheme(true) {
        SignUpBannerContentLambda(model)
    }
}
