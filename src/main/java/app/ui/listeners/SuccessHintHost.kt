/*
 * Wraps the success hint in AppTheme so AppTheme.colors inside it resolve from that theme.
 */
package app.ui.listeners

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import app.designsystem.bubble.AppTheme

@Composable
fun SuccessHintHost(
    composeView: ComposeView,
    model: AddAnotherCardEpoxyModel
) {
    AppTheme {
        SuccessHintContent(composeView, model)
    }
}
