/*
 * Wraps LogoutButtonContent in AppTheme, passing the same model through.
 */
package app.cards.models

import androidx.compose.runtime.Composable
import app.designsystem.bubble.AppTheme

@Composable
fun LogoutScreenContent(state: LogoutButtonEpoxyModel) {
    AppTheme {
        LogoutButtonContent(state)
    }
}
