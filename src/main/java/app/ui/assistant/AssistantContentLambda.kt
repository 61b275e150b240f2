/*
 * Holds the four arguments for AssistantContent and passes them through unchanged on each
 * invocation, so the whole content can be handed around as one composable callable object.
 */
package app.ui.assistant

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.belnoza.belnoza.feature.account.ui.assistant.AssistantContent
import de.belnoza.belnoza.feature.account.ui.assistant.MigrationViewState
import uistate.AssistantUiState

/**
 * Calls [AssistantContent] again with the captured arguments.
 */
internal class AssistantContentLambda(
    private val viewModel: MigrationViewState,
    private val onCheckedChange: (Boolean) -> Unit,
    private val uiState: AssistantUiState,
    private val modifier: Modifier,
) {
    @Composable
    operator fun invoke() {
        AssistantContent(viewModel, onCheckedChange, uiState, modifier)
    }
}
